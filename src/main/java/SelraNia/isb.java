package SelraNia;

/** An INSERT of one row given as column values (ColumnValue items of getColumns) into a table. */
public class isb extends SqlStatement {
	public isb(SqlTable table) {
		this.table = table;
	}
}
