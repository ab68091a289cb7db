package SelraNia;

/** A join to a table with its ON condition, option and hint. */
public class SqlJoin implements SqlNode {
	protected String joinType;
	protected SqlTable table;
	protected SqlPredicate condition;
	protected String option;
	protected String hint;

	public SqlJoin(String joinType, SqlTable table, SqlPredicate condition, String option, String hint) {
		this.joinType = joinType;
		this.table = table;
		this.condition = condition;
		this.option = option;
		this.hint = hint;
	}

	public String getJoinType() {
		return joinType;
	}

	public SqlTable getTable() {
		return table;
	}

	public SqlPredicate getCondition() {
		return condition;
	}

	public String getOption() {
		return option;
	}

	public String getHint() {
		return hint;
	}

	/** The join that follows in the chain: the joined table's own join. */
	public SqlJoin getNext() {
		return table == null ? null : table.getJoin();
	}
}
