package SelraNia;

/**
 * Base of a column: its name, its flags, the definition it is built on and a copy.
 */
public abstract class ColumnBase {

	public abstract String getName();

	public abstract boolean d();

	public abstract boolean e();

	public abstract boolean f();

	public abstract boolean l();

	public abstract boolean m();

	/**
	 * The definition whose flags this column answers.
	 */
	public abstract ColumnDefinition getDefinition();

	public abstract ColumnBase copy();
}
