package SelraNia;

/** The tag a log line starts with, such as the connection's id; format fills its {0} placeholders. */
public class LogFormat {
	/**
	 * Shared and never changed: format and append return new instances.
	 */
	public static final LogFormat CONNECTION = new LogFormat("[Connection {0}]");

	private final String text;

	public LogFormat(String text) {
		this.text = text;
	}

	public LogFormat format(Object... args) {
		// {0} takes args[0], so CONNECTION.format("a1") gives "[Connection a1]".
		return new LogFormat(SettingsReader.format(text, args));
	}

	public LogFormat append(String more) {
		return new LogFormat(text + more);
	}

	@Override
	public String toString() {
		return text;
	}
}
