package SelraNia;

import java.util.List;

/**
 * A parenthesized list of expressions, as the right side of IN.
 */
public class ExpressionList extends Expression {
    private final List<Expression> items;

    public ExpressionList (List<Expression> items) {
        // The given list is held, not copied, so later changes to it show through.
        this.items = items;
    }

    public List<Expression> getItems () {
        return this.items;
    }
}
