package SelraNia;

import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * The state a script runs in: its named values, its output and feed streams, the line being run,
 * the nodes entered and the last error a node reported.
 */
public class ScriptContext {
	private final Map<String, String> values = new HashMap<String, String>();
	private final OutputStream outputStream;
	public OutputStream feedStream;
	int line;
	final ArrayDeque<ScriptNode> nodes = new ArrayDeque<ScriptNode>();
	EngineException lastError;

	public ScriptContext(OutputStream outputStream) {
		this.outputStream = outputStream;
	}

	public void setValue(String name, String value) {
		values.put(name, value);
	}

	/** The named value, or null when it is not set. */
	public String getValue(String name) {
		return values.get(name);
	}

	public void setLine(int line) {
		this.line = line;
	}

	public void enter(ScriptNode node) {
		nodes.push(node);
	}

	public void exit(ScriptNode node) {
		nodes.remove(node);
	}

	public void onError(ScriptNode node, EngineException error) {
		lastError = error;
	}

	public OutputStream getOutputStream() {
		return outputStream;
	}
}
