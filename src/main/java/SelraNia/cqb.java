package SelraNia;

import java.util.ArrayList;
import java.util.List;

/**
 * What a query run gave back: its rows (at most maxRows, 0 for all) or its update count.
 */
public class cqb {
	public final int maxRows;
	public final List<Object[]> rows = new ArrayList<Object[]>();
	public int updateCount = -1;

	public cqb(int maxRows) {
		this.maxRows = maxRows;
	}
}
