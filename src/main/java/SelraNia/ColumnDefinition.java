package SelraNia;

/**
 * A column's definition: the five flags that the columns built on it answer (see ColumnBase).
 */
public class ColumnDefinition {

	private final boolean a, b, c, d, e;

	/**
	 * The flags are fixed at construction and have no setters.
	 */
	public ColumnDefinition(boolean a, boolean b, boolean c, boolean d, boolean e) {
		this.a = a;
		this.b = b;
		this.c = c;
		this.d = d;
		this.e = e;
	}

	public boolean a() {
		return a;
	}

	public boolean b() {
		return b;
	}

	public boolean c() {
		return c;
	}

	public boolean d() {
		return d;
	}

	public boolean e() {
		return e;
	}
}
