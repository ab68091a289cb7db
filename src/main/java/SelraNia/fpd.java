package SelraNia;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/** Builds a cursor over pending rows: a() takes the columns and rows, copying them; b() makes it. */
public class fpd {
	private final gfc maker;
	private final List<Object[]> rows;
	private ColumnInfo[] columns;

	/** rows: rows to start with, or null. */
	public fpd(gfc maker, List<Object[]> rows) {
		this.maker = maker;
		this.rows = rows == null ? new ArrayList<Object[]>() : new ArrayList<Object[]>(rows);
	}

	public fpd a(ColumnInfo[] columns, List<Vector> pending) {
		this.columns = columns;
		for (Vector row : pending) {
			rows.add(row.toArray());
		}
		return this;
	}

	public ResultCursor b() {
		return maker.a(columns, rows);
	}
}
