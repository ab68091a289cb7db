package SelraNia;

/**
 * Another name for Errors.
 */
public class StatementErrors extends Errors {
}
