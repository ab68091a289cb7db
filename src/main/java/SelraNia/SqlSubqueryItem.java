package SelraNia;

/** A named query of a WITH list. */
public class SqlSubqueryItem implements SqlNode {
	protected String name;
	protected SqlBaseSelect query;

	public SqlSubqueryItem(String name, SqlBaseSelect query) {
		this.name = name;
		this.query = query;
	}

	public String getName() {
		return name;
	}

	public SqlBaseSelect getQuery() {
		return query;
	}
}
