/*
 * Maps each comparison operator to the SQL text written for it, including the IN, IS and LIKE
 * forms.
 */
package SelraNia;

/**
 * The SQL comparison operators, each with its text.
 */
public enum ComparisonType {
    EQUAL("="), NOT_EQUAL("<>"), LESS("<"), LESS_EQUAL("<="), GREATER(">"), GREATER_EQUAL(">="),
    IN("IN"), NOT_IN("NOT IN"), IS("IS"), IS_NOT("IS NOT"), LIKE("LIKE");

    private final String text;

    ComparisonType (String text) {
        this.text = text;
    }

    public String getText () {
        return this.text;
    }
}
