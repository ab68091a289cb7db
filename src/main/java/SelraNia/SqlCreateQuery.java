package SelraNia;

/** A CREATE TABLE filled from a query. */
public class SqlCreateQuery extends SqlStatement {
	protected SqlBaseSelect query;

	public SqlCreateQuery(SqlTable table, SqlBaseSelect query) {
		this.table = table;
		this.query = query;
	}

	public SqlBaseSelect getQuery() {
		return query;
	}
}
