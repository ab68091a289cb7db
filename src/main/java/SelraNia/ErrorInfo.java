package SelraNia;

/**
 * The category and message that a wrapped error is given.
 */
public class ErrorInfo {
	/**
	 * Package-visible so Errors.wrap can read them; a null category leaves the wrapped error
	 * without one.
	 */
	final ErrorCategory category;
	final String message;

	public ErrorInfo(ErrorCategory category, String message) {
		this.category = category;
		this.message = message;
	}
}
