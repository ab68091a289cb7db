package SelraNia;

/** A SELECT: columns, FROM tables, WHERE, GROUP BY (with its option) and HAVING. */
public class SqlSelect extends SqlBaseSelect {
	protected SqlList tables;
	protected SqlList groupBy = new SqlList();
	protected String groupByOption;
	protected SqlPredicate having;

	public SqlSelect(SqlList columns, SqlList tables, SqlPredicate criteria) {
		this.columns = columns;
		this.tables = tables;
		this.criteria = criteria;
	}

	public SqlList getTables() {
		return tables;
	}

	public void setTables(SqlList tables) {
		this.tables = tables;
	}

	public SqlList getGroupBy() {
		return groupBy;
	}

	public String getGroupByOption() {
		return groupByOption;
	}

	public void setGroupBy(SqlList groupBy, String option) {
		this.groupBy = groupBy;
		this.groupByOption = option;
	}

	public SqlPredicate getHaving() {
		return having;
	}

	public void setHaving(SqlPredicate having) {
		this.having = having;
	}
}
