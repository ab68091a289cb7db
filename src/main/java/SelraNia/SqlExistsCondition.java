package SelraNia;

/** EXISTS (subquery). */
public class SqlExistsCondition extends SqlPredicate {
	protected SqlBaseSelect subquery;

	public SqlExistsCondition(SqlBaseSelect subquery) {
		this.subquery = subquery;
	}

	public SqlBaseSelect getSubquery() {
		return subquery;
	}
}
