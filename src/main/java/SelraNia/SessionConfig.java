package SelraNia;

import java.util.Hashtable;

/**
 * The configuration a connection session opens with: its URL, the properties given for it and the
 * caller's own properties, and, once a session has merged them, the merged property set.
 */
public class SessionConfig {
	private final String url;
	private final Hashtable properties;
	private final Hashtable providerProperties;
	/**
	 * Not final: null until setMergedProperties runs.
	 */
	private Hashtable merged;

	/**
	 * The tables are stored as the references given.
	 */
	public SessionConfig(String url, Hashtable properties, Hashtable providerProperties) {
		this.url = url;
		this.properties = properties;
		this.providerProperties = providerProperties;
	}

	// The URL.
	public String getUrl() {
		return url;
	}

	// The caller's own properties.
	public Hashtable getProviderProperties() {
		return providerProperties;
	}

	// The properties given for this configuration.
	public Hashtable getProperties() {
		return properties;
	}

	// The merged property set, null until a session stored it.
	public Hashtable getMergedProperties() {
		return merged;
	}

	public void setMergedProperties(Hashtable merged) {
		this.merged = merged;
	}
}
