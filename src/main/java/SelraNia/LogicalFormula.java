/*
 * Keeps a binary formula node whose two Expression operands and operator are fixed at construction
 * and only read back through the getters; nothing here evaluates them.
 */
package SelraNia;

/**
 * Two conditions joined by AND or OR.
 */
public class LogicalFormula extends Formula {
    private final Expression left;

    private final LogicalOperator operator;

    private final Expression right;

    /**
     * The arguments are stored as given, with no null check.
     */
    public LogicalFormula (Expression left, LogicalOperator operator, Expression right) {
        this.left = left;
        this.operator = operator;
        this.right = right;
    }

    public Expression getLeft () {
        return this.left;
    }

    public LogicalOperator getOperator () {
        return this.operator;
    }

    public Expression getRight () {
        return this.right;
    }
}
