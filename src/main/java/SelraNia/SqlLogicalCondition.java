package SelraNia;

/** Two values joined by AND or OR. */
public class SqlLogicalCondition extends SqlPredicate {
	protected SqlValue left;
	protected SqlOperator operator;
	protected SqlValue right;

	public SqlLogicalCondition(SqlValue left, SqlOperator operator, SqlValue right) {
		this.left = left;
		this.operator = operator;
		this.right = right;
	}

	public SqlValue getLeft() {
		return left;
	}

	public SqlOperator getOperator() {
		return operator;
	}

	public SqlValue getRight() {
		return right;
	}
}
