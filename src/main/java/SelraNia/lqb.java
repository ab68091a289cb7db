package SelraNia;

/** A query to run on a target, with the number of rows fetched at a time. */
public class lqb {
	protected final SqlQuery query;
	protected final int fetchSize;

	public lqb(SqlQuery query, int fetchSize) {
		this.query = query;
		this.fetchSize = fetchSize;
	}
}
