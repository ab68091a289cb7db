package SelraNia;

import java.util.Hashtable;

/**
 * Base of a connection session: its user ID, its properties under lowercase names, the URL and
 * caller properties of its configuration, and its mode, made by f() on first use.
 */
public abstract class swb {
	protected final String userId;
	protected Hashtable<String, Object> d = new Hashtable<String, Object>();
	protected String url;
	protected Hashtable providerProperties;
	private bhc mode;

	public swb(String userId) {
		this.userId = userId;
	}

	public abstract bhc f();

	public bhc B() {
		if (mode == null) {
			mode = f();
		}
		return mode;
	}

	public void a(String key, Object value) {
		d.put(key.toLowerCase(), value);
	}

	/**
	 * The property of that name, in any case, or null.
	 */
	public Object getProperty(String name) {
		return d.get(name.toLowerCase());
	}

	public void k(String url) {
		this.url = url;
	}

	public void l(Hashtable providerProperties) {
		this.providerProperties = providerProperties;
	}
}
