package SelraNia;

/** A select used as a value, as in (SELECT max(x) FROM t). */
public class SubqueryValue extends ValueExpression {
	private final SelectStatement query;

	public SubqueryValue(SelectStatement query) {
		// Passing null makes isConstant false, so a select is never constant.
		super(null);
		this.query = query;
	}

	public SelectStatement getQuery() {
		return query;
	}
}
