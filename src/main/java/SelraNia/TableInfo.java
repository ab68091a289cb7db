package SelraNia;

import java.util.Hashtable;

/**
 * A table as the metadata describes it: catalog, schema, name, type and its named properties
 * (such as "other:scope"). DataSourceInfo, TableDescriptor and xub are other names for it.
 */
public class TableInfo {
	protected String catalog;
	protected String schema;
	protected String name;
	protected String type;
	protected Hashtable<String, String> properties = new Hashtable<String, String>();

	public TableInfo(String catalog, String schema, String name) {
		this.catalog = catalog;
		this.schema = schema;
		this.name = name;
	}

	public String getCatalog() {
		return catalog;
	}

	public String getSchema() {
		return schema;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Property names are matched ignoring case; a missing property is null.
	 */
	public String getProperty(String name) {
		return properties.get(name.toLowerCase());
	}

	public void setProperty(String name, String value) {
		if (value == null) {
			properties.remove(name.toLowerCase());
		} else {
			properties.put(name.toLowerCase(), value);
		}
	}
}
