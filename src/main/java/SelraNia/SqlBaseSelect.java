package SelraNia;

/** A query giving rows: its WITH list (null when none), ORDER BY, LIMIT and OFFSET. */
public abstract class SqlBaseSelect extends SqlStatement {
	protected SqlList withList;
	protected SqlList orderBy = new SqlList();
	protected SqlValue limit;
	protected SqlValue offset;

	public SqlList getWithList() {
		return withList;
	}

	public void setWithList(SqlList withList) {
		this.withList = withList;
	}

	public SqlList getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(SqlList orderBy) {
		this.orderBy = orderBy;
	}

	public SqlValue getLimit() {
		return limit;
	}

	public void setLimit(SqlValue limit) {
		this.limit = limit;
	}

	public SqlValue getOffset() {
		return offset;
	}

	public void setOffset(SqlValue offset) {
		this.offset = offset;
	}
}
