package SelraNia;

/**
 * Another name for Errors.
 */
public class QueryErrors extends Errors {
}
