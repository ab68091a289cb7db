package SelraNia;

/**
 * A row of a target's type table: a name, c its type code (java.sql.Types, or the engine's own
 * code with the java.sql.Types one in b), d the target's type name, e the largest size or
 * precision, f the DDL pattern and g the names of its {0}, {1} parameters, h compared by basic
 * predicates only (no LIKE), i searchable at all, j and k the first parameter's largest and
 * smallest value, l and m the second's.
 */
public class axd {
	public String a;
	public int b;
	public int c;
	public String d;
	public int e;
	public String f;
	public String g;
	public boolean h;
	public boolean i;
	public String j;
	public String k;
	public String l;
	public String m;
}
