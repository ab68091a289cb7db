package SelraNia;

/**
 * Script text whose [name] references are replaced by the context's values. An unknown name is
 * kept as written, or is an error naming it when the expression is strict.
 */
public class TemplateExpression {
	private final String text;
	private final ScriptElement element;
	private final boolean strict;

	public TemplateExpression(String text, ScriptElement element, boolean strict) {
		this.text = text;
		this.element = element;
		this.strict = strict;
	}

	public String evaluate(ScriptContext context) throws EngineException {
		StringBuilder result = new StringBuilder();
		int pos = 0;
		int open;
		int close;
		// A "[" with no "]" after it is plain text.
		while ((open = text.indexOf('[', pos)) >= 0 && (close = text.indexOf(']', open)) >= 0) {
			String name = text.substring(open + 1, close);
			String value = context.getValue(name);
			if (value == null && strict) {
				throw new ScriptError(element == null ? null : element.getName(), "Unknown name \"" + name + "\".", element);
			}
			result.append(text, pos, open).append(value == null ? text.substring(open, close + 1) : value);
			pos = close + 1;
		}
		return result.append(text, pos, text.length()).toString();
	}
}
