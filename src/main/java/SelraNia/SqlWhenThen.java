package SelraNia;

/** The WHEN value and THEN value of a CASE, with the kind of branch. */
public class SqlWhenThen extends SqlValue {
	/**
	 * The kind is kept as the given text; this class never checks or interprets it.
	 */
	protected String kind;
	protected SqlValue when;
	protected SqlValue then;

	public SqlWhenThen(String kind, SqlValue when, SqlValue then) {
		this.kind = kind;
		this.when = when;
		this.then = then;
	}

	public String getKind() {
		return kind;
	}

	public SqlValue getWhen() {
		return when;
	}

	public SqlValue getThen() {
		return then;
	}
}
