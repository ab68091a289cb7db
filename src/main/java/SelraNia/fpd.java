package SelraNia;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/** Builds a cursor over pending rows: a() takes the columns and rows, copying them; b() makes it. */
public class fpd {
	private final gfc maker;
	private final List<Object[]> rows = new ArrayList<Object[]>();
	private ColumnInfo[] columns;

	/** rows: the rows to start with, which its caller leaves null; a() adds the rows. */
	public fpd(gfc maker, List<Object[]> rows) {
		this.maker = maker;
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
