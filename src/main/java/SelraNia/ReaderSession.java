package SelraNia;

import java.util.ArrayList;
import java.util.List;

/**
 * A read of a temporary table: the rows it held when the read began; close lets them go.
 */
public class ReaderSession {
	private List<Object[]> rows;

	public ReaderSession(List<Object[]> rows) {
		// Copied, so later changes to the table's list do not reach this read.
		this.rows = new ArrayList<Object[]>(rows);
	}

	public List<Object[]> getRows() {
		return rows;
	}

	public void close() {
		// Replaced with an empty list, so getRows after close gives an empty list, not null.
		rows = new ArrayList<Object[]>();
	}
}
