package SelraNia;

/** A parenthesised list of values, as the right side of IN. */
public class SqlValueList extends SqlValue {
	protected SqlValue[] values;

	public SqlValueList(SqlValue[] values) {
		// Keeps the caller's array, not a copy, so later changes to it show here.
		this.values = values;
	}

	public SqlValue[] getValues() {
		return values;
	}
}
