package SelraNia;

/**
 * An expression in value position; a literal one holds its LiteralValue.
 */
public class ValueExpression extends Expression {
    private final LiteralValue value;

    public ValueExpression (LiteralValue value) {
        this.value = value;
    }

    @Override
    public boolean isConstant () {
        // Constant exactly when a literal value is held; subquery nodes pass null.
        return this.value != null;
    }

    @Override
    public LiteralValue getValue () {
        return this.value;
    }
}
