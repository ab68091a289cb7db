/*
 * Column whose name is fixed at construction and whose flag queries forward to the wrapped
 * ColumnDefinition; copy builds a new wrapper around the same definition object.
 */
package SelraNia;

class ForwardingColumn extends ColumnBase
{
	private String name;
	private ColumnDefinition definition;
	
	public ForwardingColumn(String name, ColumnDefinition definition)
	{
		this.name = name;
		this.definition = definition;
	}
	
	@Override
	public String getName() {
		return name;
	}
	
	/**
	 * The forwarding is shifted: d, e, f, l, m call a, b, c, d, e.
	 */
	@Override
	public boolean d() {
		return definition.a();
	}

	@Override
	public boolean e() {
		return definition.b();
	}

	@Override
	public boolean f() {
		return definition.c();
	}

	@Override
	public boolean l() {
		return definition.d();
	}

	@Override
	public boolean m() {
		return definition.e();
	}
	
	@Override
	public ColumnDefinition getDefinition() {
		return definition;
	}

	@Override
	public ColumnBase copy() {
		return new ForwardingColumn(name, definition);
	}

}
