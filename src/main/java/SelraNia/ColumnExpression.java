package SelraNia;

/** A column in a statement's select list or OUTPUT clause, qualified with a table or not. */
public class ColumnExpression extends SqlColumn {
	/**
	 * A null table gives an unqualified column.
	 */
	public ColumnExpression(String table, String name) {
		super(table, name);
	}
}
