package SelraNia;

/**
 * A node of a statement's value expressions: a literal, a list, a column reference or a condition.
 */
public class Expression {
    /**
     * Whether the expression stands for a fixed value, which getValue gives.
     */
    public boolean isConstant () {
        return false;
    }

    /**
     * The fixed value; null when the expression has none.
     */
    public LiteralValue getValue () {
        return null;
    }
}
