package SelraNia;

/**
 * How a query run is read back: at most maxRows rows, 0 for all.
 */
public class cqb {
	public final int maxRows;

	public cqb(int maxRows) {
		this.maxRows = maxRows;
	}
}
