package SelraNia;

import java.util.Hashtable;

/**
 * The named properties that the metadata gives a table or a column (such as "other:scope"),
 * matched ignoring case.
 */
public class MetadataProperties {
	protected Hashtable<String, String> properties = new Hashtable<String, String>();

	/**
	 * A missing property is null.
	 */
	public String getProperty(String name) {
		// Keys are stored lowercased, so "Other:Scope" and "other:scope" name one property. A null
		// name throws.
		return properties.get(name.toLowerCase());
	}

	public void setProperty(String name, String value) {
		// Null removes the property, because a Hashtable cannot hold null values.
		if (value == null) {
			properties.remove(name.toLowerCase());
		} else {
			properties.put(name.toLowerCase(), value);
		}
	}
}
