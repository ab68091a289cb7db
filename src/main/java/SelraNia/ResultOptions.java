package SelraNia;

/**
 * How a query run is read back: at most maxRows rows, 0 for all.
 */
public class ResultOptions {
	public final int maxRows;

	public ResultOptions(int maxRows) {
		// Not checked, so a negative value is stored as given.
		this.maxRows = maxRows;
	}
}
