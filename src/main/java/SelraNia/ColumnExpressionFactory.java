package SelraNia;

/** Makes select-list columns from the target's column metadata. */
public class ColumnExpressionFactory {
	public static ColumnExpression fromColumn(ColumnInfo column) {
		// Always unqualified: only the name is taken, and the table is left null.
		return new ColumnExpression(null, column.getName());
	}
}
