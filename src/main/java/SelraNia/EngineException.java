package SelraNia;

/**
 * An error raised while the engine runs a statement, a script or a metadata look-up. It carries
 * the category of the work that failed and, where it wraps another error, that cause.
 */
public class EngineException extends Exception {
	/**
	 * Category is null when the error is built from a source, and source is null when it is built
	 * with a category.
	 */
	private ErrorCategory category;
	private String source;

	public EngineException(String source, String message) {
		super(message);
		this.source = source;
	}

	public EngineException(ErrorCategory category, String message, Throwable cause) {
		super(message, cause);
		this.category = category;
	}

	public ErrorCategory getCategory() {
		return category;
	}

	public String getSource() {
		return source;
	}
}
