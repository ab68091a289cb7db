package SelraNia;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The columns of a table, found by name ignoring case.
 */
public class ColumnIndex {
	private final ArrayList<ColumnInfo> columns = new ArrayList<ColumnInfo>();

	public ColumnIndex() {
	}

	public ColumnIndex(ColumnInfo[] columns) {
		// Keeps the array's order, which decides which column a lookup finds first.
		this.columns.addAll(Arrays.asList(columns));
	}

	public void add(ColumnInfo column) {
		columns.add(column);
	}

	/** The column of that name, or null. */
	public ColumnInfo getColumn(String name) {
		int i = indexOf(name, null);
		return i < 0 ? null : columns.get(i);
	}

	/** The position of the column whose name (or, given a property, whose property) is the text, or -1. */
	public int indexOf(String name, String property) {
		for (int i = 0; i < columns.size(); i++) {
			ColumnInfo c = columns.get(i);
			// Given a property, the column's named property is compared instead of its name. The
			// first match wins, so a duplicate hides later columns.
			if (SettingsReader.textEquals(property == null ? c.getName() : c.getProperty(property), name)) {
				return i;
			}
		}
		return -1;
	}
}
