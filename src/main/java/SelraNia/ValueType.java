package SelraNia;

/**
 * The kinds of a literal value.
 */
public enum ValueType {
    /**
     * NULL is a kind of its own, not the absence of a kind.
     */
    STRING, INTEGER, DOUBLE, BOOLEAN, DATE, TIMESTAMP, BINARY, NULL
}
