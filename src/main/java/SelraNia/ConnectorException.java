package SelraNia;

/**
 * An error raised by a connector's functions or scripts, naming its source.
 */
public class ConnectorException extends Exception {
	private final String source;

	/**
	 * The source names what raised the error; the message says what went wrong.
	 */
	public ConnectorException(String source, String message) {
		super(message);
		this.source = source;
	}

	public String getSource() {
		return source;
	}
}
