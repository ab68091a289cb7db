package SelraNia;

/** Base of every value of a statement: columns, literals, expressions and predicates. */
public abstract class SqlValue implements SqlNode {
}
