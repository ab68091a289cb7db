/*
 * Holds a comparison's two sides and its operator in final fields; getOperatorText gives the
 * operator's SQL text from ComparisonType.
 */
package SelraNia;

/**
 * A comparison of two expressions, such as name = 'x' or age > 30.
 */
public class ComparisonFormula extends Formula {
    private final Expression left;

    private final ComparisonType type;

    private final Expression right;

    public ComparisonFormula (Expression left, ComparisonType type, Expression right) {
        this.left = left;
        this.type = type;
        this.right = right;
    }

    public Expression getLeft () {
        return this.left;
    }

    public Expression getRight () {
        return this.right;
    }

    public ComparisonType getComparisonType () {
        return this.type;
    }

    /**
     * Comes from the enum, so GREATER gives ">" and NOT_IN gives "NOT IN".
     */
    public String getOperatorText () {
        return this.type.getText();
    }
}
