package SelraNia;

/** An INSERT: target table and columns, and either rows of values (SqlValue[]) or a select. */
public class SqlInsert extends SqlStatement {
	protected SqlList targetColumns;
	protected SqlList rows;
	protected SqlBaseSelect select;

	public SqlInsert(SqlTable table, SqlList targetColumns, SqlList rows) {
		this.table = table;
		this.targetColumns = targetColumns;
		this.rows = rows;
	}

	public SqlList getTargetColumns() {
		return targetColumns;
	}

	public SqlList getRows() {
		return rows;
	}

	public void setRows(SqlList rows) {
		this.rows = rows;
	}

	public SqlBaseSelect getSelect() {
		return select;
	}
}
