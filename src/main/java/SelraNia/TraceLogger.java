package SelraNia;

import java.util.function.Consumer;

/**
 * Writes log lines up to a verbosity (1 errors, 2 warnings, 3 info, 4 and 5 detail) to a sink,
 * each as "tag message" with the message's {0} placeholders filled.
 */
public class TraceLogger {
	private final int verbosity;
	private final Consumer<String> sink;

	public TraceLogger(int verbosity, Consumer<String> sink) {
		this.verbosity = verbosity;
		this.sink = sink;
	}

	public void log(int level, Object tag, String message, Object... args) {
		// Messages above the verbosity are dropped before any formatting; verbosity 2 keeps only
		// errors and warnings.
		if (level <= verbosity) {
			String text = SettingsReader.format(message, args);
			// A null tag writes the bare message, with no leading space.
			sink.accept(tag == null ? text : tag + " " + text);
		}
	}
}
