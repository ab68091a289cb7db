package SelraNia;

/**
 * Another name for Errors.
 */
public class BulkErrors extends Errors {
}
