package SelraNia;

/**
 * A column given a value, as in INSERT's column list or UPDATE's SET: the column's name and the
 * value's expression.
 */
public class ColumnValue {
	private final String name;
	private final SqlValue expression;

	/**
	 * The value is kept as an expression, not evaluated here.
	 */
	public ColumnValue(String name, SqlValue expression) {
		this.name = name;
		this.expression = expression;
	}

	public String getName() {
		return name;
	}

	public SqlValue getExpression() {
		return expression;
	}
}
