package SelraNia;

/** A parsed statement: its columns, its table and its criteria (WHERE). */
public class SqlStatement implements SqlNode {
	protected SqlList columns = new SqlList();
	protected SqlTable table;
	protected SqlPredicate criteria;
	protected SqlStatement subquery;
	protected SqlList<ColumnValue> assignments = new SqlList<ColumnValue>();

	/** The table's name, or null. */
	public String getTableName() {
		return table == null ? null : table.getName();
	}

	/** The query whose rows the statement writes (INSERT ... SELECT, a bulk DELETE), or null. */
	public SqlStatement getSubquery() {
		return subquery;
	}

	public void setSubquery(SqlStatement subquery) {
		this.subquery = subquery;
	}

	/** The names of the columns, a column reference giving its name. */
	public SqlList<String> getColumnNames() {
		SqlList<String> names = new SqlList<String>();
		for (Object column : columns) {
			names.add(column instanceof SqlColumn ? ((SqlColumn) column).getName() : String.valueOf(column));
		}
		return names;
	}

	/** The columns an INSERT or UPDATE assigns, with their values. */
	public SqlList<ColumnValue> getAssignments() {
		return assignments;
	}

	public void setAssignments(SqlList<ColumnValue> assignments) {
		this.assignments = assignments;
	}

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
