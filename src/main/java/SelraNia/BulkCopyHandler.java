package SelraNia;

/**
 * Takes the rows of an insert in bulk instead of batched INSERTs; a connection offers one by name
 * (DatabaseConnection.getBulkCopyHandler). The writer gives it the table and columns first.
 */
public abstract class BulkCopyHandler {
	protected SqlTable table;
	protected ColumnInfo[] columns;

	public void setTable(SqlTable table) {
		this.table = table;
	}

	public String getTableName() {
		// setTable must come first; until then table is null.
		return table.getQualifiedName();
	}

	public void setColumns(ColumnInfo[] columns) {
		this.columns = columns;
	}

	public ColumnInfo[] getColumns() {
		return columns;
	}

	/** Writes the rows handed over. */
	public abstract void insert(BulkCopyRows rows) throws Exception;
}
