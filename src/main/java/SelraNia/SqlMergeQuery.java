package SelraNia;

/** A MERGE whose source is a query. */
public class SqlMergeQuery extends SqlStatement {
	protected SqlBaseSelect query;

	public SqlMergeQuery(SqlTable table, SqlBaseSelect query) {
		this.table = table;
		this.query = query;
	}

	public SqlBaseSelect getQuery() {
		return query;
	}
}
