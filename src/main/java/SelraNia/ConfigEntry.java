package SelraNia;

/**
 * One config setting sent to a component: "Name" asks for a value, "Name=value" sets it.
 */
public class ConfigEntry {
	final String name;
	private final String value;

	public ConfigEntry(String setting) {
		int equals = setting.indexOf('=');
		// Only the name is trimmed. Example: " Size = 4" gives name "Size" and value " 4".
		name = (equals < 0 ? setting : setting.substring(0, equals)).trim();
		// Splits at the first '=', so "A=b=c" gives value "b=c". With no '=', the value is null
		// and the entry is a query.
		value = equals < 0 ? null : setting.substring(equals + 1);
	}

	/** Names compare ignoring case. */
	public boolean nameIs(String other) {
		return name.equalsIgnoreCase(other);
	}

	public boolean isQuery() {
		return value == null;
	}

	public String getValue() {
		return value;
	}

	public boolean getBoolean() {
		return SettingsReader.parseBoolean(value, false);
	}
}
