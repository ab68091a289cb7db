package SelraNia;

/** A value compared with a subquery: left IN (...), or left op ANY/ALL (...) with its quantifier. */
public class SqlSubqueryCondition extends SqlPredicate {
	protected SqlValue left;
	protected SqlBaseSelect subquery;
	protected SqlOperator operator;
	protected String quantifier;

	public SqlSubqueryCondition(SqlValue left, SqlBaseSelect subquery, SqlOperator operator, String quantifier) {
		this.left = left;
		this.subquery = subquery;
		this.operator = operator;
		this.quantifier = quantifier;
	}

	public SqlValue getLeft() {
		return left;
	}

	public SqlBaseSelect getSubquery() {
		return subquery;
	}

	public SqlOperator getOperator() {
		return operator;
	}

	public String getQuantifier() {
		return quantifier;
	}
}
