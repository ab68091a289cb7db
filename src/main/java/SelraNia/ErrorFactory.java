package SelraNia;

/**
 * Another name for Errors.
 */
public class ErrorFactory extends Errors {
}
