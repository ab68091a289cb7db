package SelraNia;

import java.sql.Connection;

/** The rows a bulk copy handler is handed to insert, and the target connection they come from. */
public class BulkCopyRows {
	private final ResultCursor rows;
	private final Connection connection;

	/**
	 * The rows are kept as the cursor given, not copied.
	 */
	public BulkCopyRows(ResultCursor rows, Connection connection) {
		this.rows = rows;
		this.connection = connection;
	}

	public ResultCursor getRows() {
		return rows;
	}
}
