package SelraNia;

import java.util.Hashtable;

/**
 * The configuration a connection session opens with: its URL, the properties given for it and the
 * caller's own properties, and, once a session has merged them, the merged property set.
 */
public class vyb {
	private final String url;
	private final Hashtable properties;
	private final Hashtable providerProperties;
	private Hashtable merged;

	public vyb(String url, Hashtable properties, Hashtable providerProperties) {
		this.url = url;
		this.properties = properties;
		this.providerProperties = providerProperties;
	}

	// The URL.
	public String f() {
		return url;
	}

	// The caller's own properties.
	public Hashtable e() {
		return providerProperties;
	}

	// The properties given for this configuration.
	public Hashtable g() {
		return properties;
	}

	// The merged property set, null until a session stored it.
	public Hashtable h() {
		return merged;
	}

	public void a(Hashtable merged) {
		this.merged = merged;
	}
}
