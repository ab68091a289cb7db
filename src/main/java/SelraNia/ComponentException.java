package SelraNia;

/**
 * An error raised by an archive component, with the component's error code (0 when it wraps another
 * error).
 */
public class ComponentException extends RuntimeException {
	private final int code;

	public ComponentException(int code, String message) {
		super(message);
		this.code = code;
	}

	public ComponentException(Exception cause) {
		// The message comes from the cause; code 0 marks a wrapped error.
		super(SettingsReader.getErrorMessage(cause), cause);
		this.code = 0;
	}

	public int getCode() {
		return code;
	}
}
