package SelraNia;

import java.util.ArrayList;

/** The list type of the statement model (columns, tables, rows, clause items). */
public class SqlList<T> extends ArrayList<T> {
	public T removeAt(int index) {
		return remove(index);
	}
}
