package SelraNia;

/** An alias a query gives to a table by the table's name. */
public class TableAlias {
	/**
	 * Holds only the table's name, with no schema or catalog part.
	 */
	private final String tableName;
	private final String alias;

	public TableAlias(String tableName, String alias) {
		this.tableName = tableName;
		this.alias = alias;
	}

	public String getTableName() {
		return tableName;
	}

	public String getAlias() {
		return alias;
	}
}
