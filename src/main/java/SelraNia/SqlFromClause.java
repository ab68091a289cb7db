package SelraNia;

/** A FROM source made of values (and joined values, null when none), with its kind and alias. */
public class SqlFromClause implements SqlNode {
	protected String kind;
	protected String alias;
	protected SqlList items;
	protected SqlList joinItems;

	public SqlFromClause(String kind, String alias, SqlList items, SqlList joinItems) {
		this.kind = kind;
		this.alias = alias;
		this.items = items;
		this.joinItems = joinItems;
	}

	public String getKind() {
		return kind;
	}

	public String getAlias() {
		return alias;
	}

	public SqlList getItems() {
		return items;
	}

	public SqlList getJoinItems() {
		return joinItems;
	}
}
