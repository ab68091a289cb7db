package SelraNia;

import java.util.Hashtable;

/**
 * The settings of a call: values set on it, else the connection session's properties, names
 * matched ignoring case. baseURL is the URL property followed by /api/v1/.
 */
public class ConnectionSettings {
	private final SessionBase session;
	private final Hashtable<String, String> values = new Hashtable<String, String>();

	/**
	 * The constructor reads URL through get. A session without URL gives a baseURL of
	 * "null/api/v1/".
	 */
	public ConnectionSettings(SessionBase session) {
		this.session = session;
		set("baseURL", get("URL") + "/api/v1/");
	}

	public String get(String name) {
		// Names are lowercased on set and get, so they match ignoring case. The session is asked
		// with the name as given.
		String value = values.get(name.toLowerCase());
		if (value != null) {
			return value;
		}
		Object property = session.getProperty(name);
		return property == null ? null : property.toString();
	}

	/**
	 * Sets the value for this call; null drops it, so the session's property shows again.
	 */
	public void set(String name, String value) {
		if (value == null) {
			values.remove(name.toLowerCase());
		} else {
			values.put(name.toLowerCase(), value);
		}
	}
}
