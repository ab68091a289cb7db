package SelraNia;

/** An expression with a name (function name, operator or keyword) and, for unary forms, one operand. */
public abstract class SqlExpression extends SqlValue {
	protected String name;
	protected SqlValue operand;

	protected SqlExpression(String name, SqlValue operand) {
		this.name = name;
		this.operand = operand;
	}

	public String getName() {
		return name;
	}

	/** The single operand, null for forms that hold their operands otherwise. */
	public SqlValue getOperand() {
		return operand;
	}
}
