package SelraNia;

/** An operator applied to one operand, such as a sign. */
public class SqlUnaryExpression extends SqlExpression {
	/**
	 * Passes the operator name and its single operand to SqlExpression unchanged.
	 */
	public SqlUnaryExpression(String name, SqlValue operand) {
		super(name, operand);
	}
}
