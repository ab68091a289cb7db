package SelraNia;

/**
 * Another name for ErrorInfo.
 */
public class ErrorMessage extends ErrorInfo {
	/**
	 * Adds nothing to ErrorInfo; the category and message pass through unchanged.
	 */
	public ErrorMessage(ErrorCategory category, String message) {
		super(category, message);
	}
}
