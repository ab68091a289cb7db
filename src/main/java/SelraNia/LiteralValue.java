package SelraNia;

/**
 * A literal of a statement: its type and its text (null for NULL).
 */
public class LiteralValue {
    private final ValueType type;

    private final String text;

    public LiteralValue (ValueType type, String text) {
        this.type = type;
        this.text = text;
    }

    public ValueType getType () {
        return this.type;
    }

    /**
     * The text, or defaultValue when there is none.
     */
    public String getString (String defaultValue) {
        return this.text == null ? defaultValue : this.text;
    }

    /**
     * As getString; a date or timestamp is shown in the given pattern (see DateValue.format) when
     * one is given.
     */
    public String getText (String defaultValue, String format) throws QueryException {
        if (format == null || this.text == null || this.type != ValueType.DATE && this.type != ValueType.TIMESTAMP) {
            return getString(defaultValue);
        }
        return DateValue.parse(this.text).format(format);
    }
}
