package SelraNia;

import java.util.List;

/** Makes a cursor over rows held in memory. */
public interface gfc {
	ResultCursor a(ColumnInfo[] columns, List<Object[]> rows);
}
