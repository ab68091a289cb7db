package SelraNia;

import java.util.EnumSet;

/**
 * What a selection formula can carry: literals and lists of literals, the comparisons
 * = < <= > >= IN, and IS [NOT] NULL through the null test.
 */
final class FormulaSupport {
    private static final EnumSet<ComparisonType> OPERATORS = EnumSet.of(ComparisonType.EQUAL, ComparisonType.LESS,
            ComparisonType.LESS_EQUAL, ComparisonType.GREATER, ComparisonType.GREATER_EQUAL, ComparisonType.IN,
            ComparisonType.IS, ComparisonType.IS_NOT);

    static boolean isSupportedValue (Expression value) {
        if (value instanceof ExpressionList) {
            // A list counts only when every item is constant; an empty list counts as supported.
            return ((ExpressionList) value).getItems().stream().allMatch(Expression::isConstant);
        }
        return value.isConstant();
    }

    static boolean isSupportedOperator (ComparisonType type) {
        return OPERATORS.contains(type);
    }

    /**
     * A formula's string can hold any text without control characters.
     */
    static boolean isSupportedString (String text) {
        // Tabs and newlines are control characters, so text containing them is refused.
        return text.chars().noneMatch(Character::isISOControl);
    }
}
