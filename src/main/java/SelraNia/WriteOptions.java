package SelraNia;

/**
 * How rows are written: rows per batch (0: all in one), the transaction mode (see
 * TransactionHelper), h the name of a bulk copy handler to use and f whether one may be used, and
 * F and L, which a dialect sets for its temp-table copies.
 */
public class WriteOptions {
	public int batchSize;
	public int transactionMode;
	public String h;
	public boolean f;
	public boolean F;
	public int L;

	public WriteOptions copy() {
		WriteOptions o = new WriteOptions();
		o.batchSize = batchSize;
		o.transactionMode = transactionMode;
		o.h = h;
		o.f = f;
		o.F = F;
		o.L = L;
		return o;
	}
}
