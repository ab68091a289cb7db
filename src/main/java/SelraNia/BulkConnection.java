package SelraNia;

/**
 * A connection that keeps temporary tables for bulk writes.
 */
public interface BulkConnection extends ConnectionContext {
	/**
	 * Gives the temporary tables a bulk write reads its rows from and leaves its results in.
	 */
	BulkRowsManager getBulkRowsManager();
}
