/*
 * Keeps one Expression operand, fixed at construction and read back through getOperand; nothing
 * evaluates here.
 */
package SelraNia;

/**
 * NOT of a condition.
 */
public class NotFormula extends Formula {
    private final Expression operand;

    public NotFormula (Expression operand) {
        this.operand = operand;
    }

    public Expression getOperand () {
        return this.operand;
    }
}
