package SelraNia;

/** A value that is true or false: the base of the conditions. */
public abstract class SqlPredicate extends SqlValue {
}
