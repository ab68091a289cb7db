package SelraNia;

/** A statement used as a value. */
public class SqlSubqueryValue extends SqlValue {
	protected SqlStatement statement;

	public SqlSubqueryValue(SqlStatement statement) {
		this.statement = statement;
	}

	public SqlStatement getStatement() {
		return statement;
	}
}
