package SelraNia;

/** A query as the engine holds it: the parsed statement. */
public class SqlQuery {
	protected SqlStatement statement;

	public SqlQuery(SqlStatement statement) {
		this.statement = statement;
	}

	public SqlStatement getStatement() {
		return statement;
	}
}
