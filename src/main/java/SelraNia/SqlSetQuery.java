package SelraNia;

/** Two queries joined by a set operator such as UNION. */
public class SqlSetQuery extends SqlBaseSelect {
	protected SqlBaseSelect left;
	protected String operator;
	protected SqlBaseSelect right;

	public SqlSetQuery(SqlBaseSelect left, String operator, SqlBaseSelect right) {
		this.left = left;
		this.operator = operator;
		this.right = right;
	}

	public SqlBaseSelect getLeft() {
		return left;
	}

	public String getOperator() {
		return operator;
	}

	public SqlBaseSelect getRight() {
		return right;
	}
}
