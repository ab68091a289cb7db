package SelraNia;

import java.util.List;

/**
 * Tells how many rows a write affected: counted over the results a bulk write stored, or read
 * from the row a single write output.
 */
public interface AffectedRowsProvider {
	int countRows(ConnectionContext connectionContext, QueryOptions options) throws Exception;

	/**
	 * Takes the count from the rows a single write output, not from stored results.
	 */
	int readAffectedRows(ConnectionContext connectionContext, QueryOptions options, List<Row> rows) throws Exception;
}
