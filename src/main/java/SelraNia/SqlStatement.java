package SelraNia;

/** A parsed statement: its columns, its table and its criteria (WHERE). */
public class SqlStatement implements SqlNode {
	protected SqlList columns = new SqlList();
	protected SqlTable table;
	protected SqlPredicate criteria;

	public SqlList getColumns() {
		return columns;
	}

	public void setColumns(SqlList columns) {
		this.columns = columns;
	}

	public SqlTable getTable() {
		return table;
	}

	public void setTable(SqlTable table) {
		this.table = table;
	}

	public SqlPredicate getCriteria() {
		return criteria;
	}

	public void setCriteria(SqlPredicate criteria) {
		this.criteria = criteria;
	}
}
