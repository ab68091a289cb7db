package SelraNia;

import java.util.Hashtable;

/**
 * Base of a connection session: its user ID, its properties under lowercase names, the URL and
 * caller properties of its configuration, and its mode, made by createMode() on first use.
 */
public abstract class SessionBase {
	protected final String userId;
	protected Hashtable<String, Object> properties = new Hashtable<String, Object>();
	protected String url;
	protected Hashtable providerProperties;
	private SessionMode mode;

	public SessionBase(String userId) {
		this.userId = userId;
	}

	public abstract SessionMode createMode();

	public SessionMode getMode() {
		// Made on first use and then reused; createMode runs again only if it returned null.
		if (mode == null) {
			mode = createMode();
		}
		return mode;
	}

	public void setProperty(String key, Object value) {
		// Keys are lowercased so getProperty ignores case; Hashtable rejects a null value.
		properties.put(key.toLowerCase(), value);
	}

	/**
	 * The property of that name, in any case, or null.
	 */
	public Object getProperty(String name) {
		// A null name throws.
		return properties.get(name.toLowerCase());
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setProviderProperties(Hashtable providerProperties) {
		this.providerProperties = providerProperties;
	}
}
