package SelraNia;

import java.util.List;

/** Makes a cursor over rows held in memory. */
public interface CursorFactory {
	/**
	 * Called by CursorBuilder.build with the columns and rows it gathered.
	 */
	ResultCursor create(ColumnInfo[] columns, List<Object[]> rows);
}
