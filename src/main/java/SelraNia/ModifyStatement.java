package SelraNia;

/** An INSERT, UPDATE or DELETE on a table, with the clause it carries (such as OUTPUT), or null. */
public class ModifyStatement extends SqlStatement {
	protected SqlNode clause;

	public ModifyStatement(SqlTable table, SqlNode clause) {
		this.table = table;
		// The clause is null when the statement carries none, such as no OUTPUT.
		this.clause = clause;
	}

	public SqlNode getClause() {
		return clause;
	}
}
