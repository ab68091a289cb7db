package SelraNia;

/**
 * A node of a statement's value expressions: a literal, a list, a column reference or a condition;
 * as a SqlValue it can stand wherever a statement holds a value.
 */
public class Expression extends SqlValue {
    public Expression () {
    }

    /**
     * A parameter placeholder, such as "@p1"; the statement binds its values by position.
     */
    public Expression (String parameter) {
    }

    /**
     * Whether the expression stands for a fixed value, which getValue gives.
     */
    public boolean isConstant () {
        // A plain expression is never constant, so FormulaSupport rejects it as a value.
        return false;
    }

    /**
     * The fixed value; null when the expression has none.
     */
    public LiteralValue getValue () {
        return null;
    }
}
