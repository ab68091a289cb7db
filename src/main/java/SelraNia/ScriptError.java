package SelraNia;

/**
 * An error in a script element, naming the element's tag and line.
 */
public class ScriptError extends EngineException {
	public ScriptError(String tag, String message, ScriptElement element) {
		// A null element gives the message with no line suffix.
		super(tag, element == null ? message : message + " (line " + element.line + ")");
	}
}
