package SelraNia;

import java.sql.Types;
import java.util.List;

/**
 * Reads rows held in memory, one at a time, by column position. Values are handed out converted
 * to the java.sql.Types code asked for.
 */
public class ResultCursor {
	private final ColumnInfo[] columns;
	private final List<Object[]> rows;
	/**
	 * -1 is before the first row, so next() must be called before any value is read.
	 */
	private int position = -1;

	public ResultCursor(ColumnInfo[] columns, List<Object[]> rows) {
		this.columns = columns;
		this.rows = rows;
	}

	public ColumnInfo[] getColumns() {
		return columns;
	}

	/**
	 * The position of the column with this name, ignoring case, or -1.
	 */
	public int indexOf(String name) {
		return new ColumnIndex(columns).indexOf(name, null);
	}

	public boolean next() {
		// Stops at rows.size(), so calls to next() after the end keep returning false and the
		// position cannot grow without bound.
		if (position < rows.size()) {
			position++;
		}
		return position < rows.size();
	}

	public Object getValue(int index) {
		// Valid only after next() returned true; before the first row or past the end the list
		// index is out of range.
		return rows.get(position)[index];
	}

	public String getString(int index) {
		Object value = getValue(index);
		return value == null ? null : value.toString();
	}

	/**
	 * The value as INTEGER or BOOLEAN; other types and null pass as they are, and a text
	 * that does not parse stays text.
	 */
	public Object getValue(int index, int sqlType) {
		Object value = getValue(index);
		if (!(value instanceof String)) {
			return value;
		}
		String text = ((String) value).trim();
		try {
			switch (sqlType) {
			case Types.INTEGER:
				// Example: " 42 " becomes 42 after trimming, while "4.2" throws and is returned as
				// the original text.
				return Integer.valueOf(text);
			case Types.BOOLEAN:
				// Boolean.valueOf reads any other text as false, so only "true" or "false" are
				// converted; "yes" stays text.
				if (text.equalsIgnoreCase("true") || text.equalsIgnoreCase("false")) {
					return Boolean.valueOf(text);
				}
				return value;
			default:
				return value;
			}
		} catch (NumberFormatException e) {
			return value;
		}
	}

	public void close() {
		// Moving past the end makes next() return false from now on.
		position = rows.size();
	}
}
