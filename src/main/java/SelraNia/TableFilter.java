package SelraNia;

/**
 * Decides, for each table a query refers to and its kind, whether it is listed, what entry is
 * listed for it, and whether the tables inside it are searched.
 */
public interface TableFilter {
	boolean accepts(SqlTable table, TableKind kind);

	/**
	 * The entry listed for the table, which may differ from the table itself.
	 */
	SqlTable resolve(SqlTable table, TableKind kind);

	boolean descendsInto(SqlTable table, TableKind kind);
}
