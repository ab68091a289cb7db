package SelraNia;

/** An INSERT of one row given as column values (ColumnValue items of getColumns) into a table. */
public class InsertStatement extends SqlStatement {
	public InsertStatement(SqlTable table) {
		// Only the target table is set here; the column values come through getColumns.
		this.table = table;
	}
}
