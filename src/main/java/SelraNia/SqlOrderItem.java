package SelraNia;

/** An ORDER BY item: a value with its direction, null ordering and collation. */
public class SqlOrderItem implements SqlNode {
	protected SqlValue value;
	protected String direction;
	protected String nullOrdering;
	protected String collation;

	public SqlOrderItem(SqlValue value, String direction, String nullOrdering, String collation) {
		this.value = value;
		this.direction = direction;
		this.nullOrdering = nullOrdering;
		this.collation = collation;
	}

	public SqlValue getValue() {
		return value;
	}

	public String getDirection() {
		return direction;
	}

	public String getNullOrdering() {
		return nullOrdering;
	}

	public String getCollation() {
		return collation;
	}
}
