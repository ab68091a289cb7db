package SelraNia;

/** Two selects joined by UNION. */
public class UnionQuery extends SelectStatement {
	protected final SelectStatement left;
	protected final SelectStatement right;

	public UnionQuery(SelectStatement left, SelectStatement right) {
		this.left = left;
		this.right = right;
	}

	/** The visitor meets the union, then each side in turn. */
	@Override
	public void accept(QueryVisitor visitor) throws EngineException {
		visitor.visitUnion(this);
		// The union itself is visited first, then always left before right.
		left.accept(visitor);
		right.accept(visitor);
	}
}
