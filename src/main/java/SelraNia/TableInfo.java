package SelraNia;

/**
 * A table as the metadata describes it: catalog, schema, name, type and its named properties
 * (such as "other:scope").
 */
public class TableInfo extends MetadataProperties {
	protected String catalog;
	protected String schema;
	protected String name;
	/**
	 * The constructor leaves this null until setType is called; TableSource sets "Table" or "View"
	 * here.
	 */
	protected String type;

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
}
