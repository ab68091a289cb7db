package SelraNia;

/** The INSERT action of a MERGE: a table and the values inserted. */
public class SqlMergeInsert extends SqlStatement {
	protected SqlValues values;

	public SqlMergeInsert(SqlTable table, SqlValues values) {
		this.table = table;
		this.values = values;
	}

	public SqlValues getValues() {
		return values;
	}
}
