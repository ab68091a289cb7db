package SelraNia;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A row of named values, several values per name, names kept in the order they came. A row that
 * a RowStream hands out is cleared when the stream moves to its next row, unless it is detached.
 */
public class Row {
	/**
	 * Insertion order of names, each with its values in the order they were added.
	 */
	private final LinkedHashMap<String, ArrayList<String>> values = new LinkedHashMap<String, ArrayList<String>>();
	private boolean detached;

	/**
	 * The first value of the name, or null.
	 */
	public String get(String name) {
		return getValue(name, 0);
	}

	public String getValue(String name, int index) {
		ArrayList<String> list = values.get(name);
		// A missing name or an index past the end gives null rather than an exception.
		return list == null || index >= list.size() ? null : list.get(index);
	}

	public int getValueCount(String name) {
		ArrayList<String> list = values.get(name);
		return list == null ? 0 : list.size();
	}

	public List<String> getFieldNames() {
		// A copy, so the row can be changed while its names are iterated.
		return new ArrayList<String>(values.keySet());
	}

	/**
	 * Makes the value the name's only one.
	 */
	public void put(String name, String value) {
		// Removing first moves the name to the end of the order: put on "a" in a row of a, b gives
		// b, a.
		values.remove(name);
		add(name, value);
	}

	/**
	 * Adds a value after the name's others.
	 */
	public void add(String name, String value) {
		values.computeIfAbsent(name, k -> new ArrayList<String>()).add(value);
	}

	public void clear() {
		values.clear();
	}

	public boolean isDetached() {
		return detached;
	}

	public void setDetached(boolean detached) {
		this.detached = detached;
	}
}
