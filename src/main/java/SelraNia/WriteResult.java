package SelraNia;

/** What a write did: the number of rows written. */
public class WriteResult {
	/**
	 * Stays 0 until a write sets it.
	 */
	public int count;
}
