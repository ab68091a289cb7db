package SelraNia;

/** NOT applied to a value. */
public class SqlNotCondition extends SqlPredicate {
	protected SqlValue operand;

	public SqlNotCondition(SqlValue operand) {
		this.operand = operand;
	}

	public SqlValue getOperand() {
		return operand;
	}
}
