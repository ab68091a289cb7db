package SelraNia;

/**
 * Script text whose [name] references are replaced by the context's values. An unknown name is
 * kept as written.
 */
public class TemplateExpression {
	private final String text;

	/** The element and strict are taken from the caller's node; neither changes the result. */
	public TemplateExpression(String text, ScriptElement element, boolean strict) {
		this.text = text;
	}

	public String evaluate(ScriptContext context) {
		StringBuilder result = new StringBuilder();
		int pos = 0;
		int open;
		int close;
		// A "[" with no "]" after it is plain text.
		while ((open = text.indexOf('[', pos)) >= 0 && (close = text.indexOf(']', open)) >= 0) {
			String name = text.substring(open + 1, close);
			String value = context.getValue(name);
			// With x = 1, "a [x] b" gives "a 1 b", while an unknown [y] stays "[y]".
			result.append(text, pos, open).append(value == null ? text.substring(open, close + 1) : value);
			pos = close + 1;
		}
		return result.append(text, pos, text.length()).toString();
	}
}
