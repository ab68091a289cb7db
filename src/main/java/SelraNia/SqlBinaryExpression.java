package SelraNia;

/** An operator between two values, such as a + b. */
public class SqlBinaryExpression extends SqlExpression {
	protected SqlValue left;
	protected SqlValue right;
	protected String operator;

	public SqlBinaryExpression(String name, SqlValue left, SqlValue right, String operator) {
		super(name, null);
		this.left = left;
		this.right = right;
		this.operator = operator;
	}

	public SqlValue getLeft() {
		return left;
	}

	public SqlValue getRight() {
		return right;
	}

	public String getOperator() {
		return operator;
	}
}
