package SelraNia;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The state a script runs in: its named values and its output and feed streams. The line, the nodes
 * entered and the errors a node reports are told to it and not kept.
 */
public class ScriptContext {
	private final Map<String, String> values = new HashMap<String, String>();
	private final OutputStream outputStream;
	/**
	 * Not set by the constructor, so it is null until a caller assigns it.
	 */
	public OutputStream feedStream;

	public ScriptContext(OutputStream outputStream) {
		this.outputStream = outputStream;
	}

	public void setValue(String name, String value) {
		// A later set replaces the earlier value.
		values.put(name, value);
	}

	/** The named value, or null when it is not set. */
	public String getValue(String name) {
		return values.get(name);
	}

	/**
	 * These callbacks do nothing here; subclasses may override them to track progress.
	 */
	public void setLine(int line) {
	}

	public void enter(ScriptNode node) {
	}

	public void exit(ScriptNode node) {
	}

	public void onError(ScriptNode node, EngineException error) {
	}

	public OutputStream getOutputStream() {
		return outputStream;
	}
}
