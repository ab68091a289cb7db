package SelraNia;

/** The OUTPUT clause of a modify statement: the columns it gives back. */
public class OutputClause implements SqlNode {
	/**
	 * The columns the OUTPUT clause returns, held as given.
	 */
	protected SqlList<ColumnExpression> columns;

	public OutputClause(SqlList<ColumnExpression> columns) {
		this.columns = columns;
	}

	public SqlList<ColumnExpression> getColumns() {
		return columns;
	}
}
