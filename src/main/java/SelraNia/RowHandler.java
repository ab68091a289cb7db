package SelraNia;

/**
 * Receives a response's rows, one call per row, the row being the context's current row.
 */
public interface RowHandler {
	/**
	 * Failures must be reported as MetadataException, which ResponseHandler wraps other errors
	 * into.
	 */
	void collectRow(RowStream context) throws MetadataException;
}
