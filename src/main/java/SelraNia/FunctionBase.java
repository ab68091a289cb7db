package SelraNia;

/**
 * Base class of the script functions.
 */
public abstract class FunctionBase {
}
