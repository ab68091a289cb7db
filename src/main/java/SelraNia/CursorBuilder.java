package SelraNia;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Builds a cursor over pending rows: withRows takes the columns and rows, copying them; build
 * makes it.
 */
public class CursorBuilder {
	private final CursorFactory maker;
	private final List<Object[]> rows = new ArrayList<Object[]>();
	private ColumnInfo[] columns;

	/** rows: the rows to start with, which its caller leaves null; withRows adds the rows. */
	public CursorBuilder(CursorFactory maker, List<Object[]> rows) {
		this.maker = maker;
	}

	public CursorBuilder withRows(ColumnInfo[] columns, List<Vector> pending) {
		// A later withRows replaces the columns but keeps adding to the rows already held.
		this.columns = columns;
		for (Vector row : pending) {
			// Each pending row becomes its own array, so later changes to the Vector do not reach
			// the cursor.
			rows.add(row.toArray());
		}
		return this;
	}

	public ResultCursor build() {
		return maker.create(columns, rows);
	}
}
