package SelraNia;

import java.util.Vector;

/**
 * An element of a script: its tag (such as "rsb:print"), attributes in order, text and line.
 */
public class ScriptElement implements ScopedName {
	private final String scope;
	private final String name;
	String text;
	Vector<ScriptAttribute> attributes = new Vector<ScriptAttribute>();
	int line;

	public ScriptElement(String tag, String text, int line) {
		// Only the first colon splits: "a:b:c" gives scope "a" and name "b:c"; with no colon, the
		// scope is "" and the name is the whole tag.
		int pos = tag.indexOf(':');
		this.scope = pos < 0 ? "" : tag.substring(0, pos);
		this.name = tag.substring(pos + 1);
		this.text = text;
		this.line = line;
	}

	@Override
	public String getScope() {
		return scope;
	}

	@Override
	public String getName() {
		return name;
	}
}
