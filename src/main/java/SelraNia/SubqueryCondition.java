package SelraNia;

/** A test of a value against a select, as x IN (SELECT y FROM t). */
public class SubqueryCondition extends ValueExpression {
	private final Expression left;
	private final SelectStatement query;

	public SubqueryCondition(Expression left, SelectStatement query) {
		// Holding no literal value makes isConstant false for this condition.
		super(null);
		this.left = left;
		this.query = query;
	}

	public Expression getLeft() {
		return left;
	}

	public SelectStatement getQuery() {
		return query;
	}
}
