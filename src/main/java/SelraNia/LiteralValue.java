package SelraNia;

/**
 * A literal of a statement: its type and its text (null for NULL).
 */
public class LiteralValue {
    private final ValueType type;

    /**
     * Null marks a SQL NULL; getString then returns the caller's default.
     */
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
     * As getString; the format is taken from the caller and not used.
     */
    public String getText (String defaultValue, String format) {
        // The format is ignored, so every type comes back as its stored text.
        return getString(defaultValue);
    }
}
