package SelraNia;

/**
 * A comparison: left operator [modifier] right, with an optional escape (LIKE). The right side is
 * null for unary tests; TRUE and FALSE conditions have no sides.
 */
public class SqlCondition extends SqlPredicate {
	protected SqlValue left;
	protected SqlOperator operator;
	protected String modifier;
	protected SqlValue right;
	protected SqlValue escape;

	public SqlCondition(SqlValue left, SqlOperator operator, String modifier, SqlValue right, SqlValue escape) {
		this.left = left;
		this.operator = operator;
		this.modifier = modifier;
		this.right = right;
		this.escape = escape;
	}

	public SqlValue getLeft() {
		return left;
	}

	public SqlOperator getOperator() {
		return operator;
	}

	public String getModifier() {
		return modifier;
	}

	public SqlValue getRight() {
		return right;
	}

	public SqlValue getEscape() {
		return escape;
	}
}
