package SelraNia;

/** A MERGE into a table with its WHEN clauses. */
public class SqlMerge extends SqlStatement {
	protected SqlList whenClauses;

	public SqlMerge(SqlTable table, SqlList whenClauses) {
		this.table = table;
		this.whenClauses = whenClauses;
	}

	public SqlList getWhenClauses() {
		return whenClauses;
	}

	public void setWhenClauses(SqlList whenClauses) {
		this.whenClauses = whenClauses;
	}
}
