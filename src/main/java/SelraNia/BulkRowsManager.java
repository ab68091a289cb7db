package SelraNia;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.function.Predicate;

/**
 * A connection's temporary tables in memory, by name ignoring case: the rows a source query gives
 * a bulk write, and the LastResultInfo a bulk write leaves.
 */
public class BulkRowsManager {
	private final Hashtable<String, TableReader> tables = new Hashtable<String, TableReader>();

	/** Makes the rows the table's content, replacing what it held. */
	public void storeTable(String name, ColumnInfo[] columns, List<Object[]> rows) {
		// Names are lowercased, so "Temp" and "TEMP" are one table and a later store replaces the
		// first. The row list is kept, not copied.
		tables.put(name.toLowerCase(), new TableReader(columns, rows));
	}

	public TableReader getTableReader(TableInfo table) throws MetadataException {
		// Looked up lowercased, as stored.
		TableReader reader = tables.get(table.getName().toLowerCase());
		if (reader == null) {
			throw Errors.create("The temporary table {0} does not exist.", table.getName());
		}
		return reader;
	}

	public ReaderSession openSession(TableInfo table) throws MetadataException {
		return new ReaderSession(getTableReader(table).rows);
	}

	/** All the rows of the table. */
	public ResultCursor openCursor(TableInfo table) throws MetadataException {
		// No filter and offset 0 give every row. A missing table throws before any cursor is made.
		return getTableReader(table).query(openSession(table), null, 0);
	}

	/** A table's columns and rows. */
	public static class TableReader {
		private final ColumnInfo[] columns;
		private final List<Object[]> rows;

		TableReader(ColumnInfo[] columns, List<Object[]> rows) {
			this.columns = columns;
			this.rows = rows;
		}

		/** The session's rows that pass the filter (null passes all), from the offset on. */
		public ResultCursor query(ReaderSession session, Predicate<Object[]> filter, int offset) {
			List<Object[]> found = new ArrayList<Object[]>();
			for (Object[] row : session.getRows()) {
				if (filter == null || filter.test(row)) {
					found.add(row);
				}
			}
			// An offset past the matches gives an empty cursor rather than throwing. Example: 3
			// matches with offset 5 give none.
			return new ResultCursor(columns, found.subList(Math.min(offset, found.size()), found.size()));
		}
	}
}
