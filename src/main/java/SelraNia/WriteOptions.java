package SelraNia;

/**
 * How rows are written: rows per batch (0: all in one), the transaction mode (see
 * TransactionHelper), the name of a bulk copy handler to use and whether one may be used, and
 * F and L, which a dialect sets for its temp-table copies.
 */
public class WriteOptions {
	public int batchSize;
	public int transactionMode;
	public String bulkCopyHandlerName;
	public boolean bulkCopyAllowed;
	public boolean F;
	public int L;

	/**
	 * A field-by-field copy: a field added to this class must be added here too, or its copies
	 * lose it.
	 */
	public WriteOptions copy() {
		WriteOptions o = new WriteOptions();
		o.batchSize = batchSize;
		o.transactionMode = transactionMode;
		o.bulkCopyHandlerName = bulkCopyHandlerName;
		o.bulkCopyAllowed = bulkCopyAllowed;
		o.F = F;
		o.L = L;
		return o;
	}
}
