package SelraNia;

/**
 * Another name for ErrorInfo.
 */
public class ErrorContext extends ErrorInfo {
	/**
	 * Adds nothing to ErrorInfo; the category and message pass through unchanged.
	 */
	public ErrorContext(ErrorCategory category, String message) {
		super(category, message);
	}
}
