package SelraNia;

/** A column reference: its name and the table (name or alias) it is qualified with, or null. */
public class SqlColumn extends SqlValue {
	protected String table;
	protected String name;

	public SqlColumn(String table, String name) {
		this.table = table;
		this.name = name;
	}

	public String getTable() {
		return table;
	}

	public String getName() {
		return name;
	}
}
