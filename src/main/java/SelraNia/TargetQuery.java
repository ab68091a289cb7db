package SelraNia;

/** A query to run on a target, with the number of rows fetched at a time. */
public class TargetQuery {
	protected final SqlQuery query;
	/**
	 * Rows fetched per round trip from the target.
	 */
	protected final int fetchSize;

	public TargetQuery(SqlQuery query, int fetchSize) {
		this.query = query;
		this.fetchSize = fetchSize;
	}
}
