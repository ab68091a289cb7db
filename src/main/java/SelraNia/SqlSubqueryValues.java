package SelraNia;

/** MERGE insert values read from a table (or a nested query held by the table). */
public class SqlSubqueryValues extends SqlValues {
	protected SqlTable table;

	public SqlSubqueryValues(SqlTable table) {
		super(null);
		this.table = table;
	}

	public SqlTable getTable() {
		return table;
	}

	public void setTable(SqlTable table) {
		this.table = table;
	}
}
