package SelraNia;

/** What an ALTER filter decided: the query and the changes it lets through. */
public class FilterResult {
	protected final SqlQuery query;
	protected final FilterMode mode;

	public FilterResult(SqlQuery query, FilterMode mode) {
		this.query = query;
		this.mode = mode;
	}

	public FilterMode getMode() {
		return mode;
	}
}
