package SelraNia;

/** An INSERT whose rows come from a query. */
public class SqlInsertQuery extends SqlInsert {
	public SqlInsertQuery(SqlTable table, SqlList targetColumns, SqlBaseSelect query) {
		super(table, targetColumns, null);
		select = query;
	}

	public SqlBaseSelect getQuery() {
		return select;
	}
}
