package SelraNia;

import java.sql.PreparedStatement;
import java.sql.Statement;

/**
 * Writes the rows of a cursor into a target table through one prepared statement, in batches.
 * The Integer[] gives each column's remote position: the index of its target column, or -1 when
 * it is not written. Subclasses give the statement and the write around the batches.
 */
public abstract class BatchExecutor {
	protected final DatabaseConnection connection;
	protected final TraceLogger logger;
	protected final int queryTimeout;
	/** Where a writer sends its rows instead, when the connection offers a bulk copy handler. */
	protected BulkCopyHandler bulkCopy;

	public BatchExecutor(DatabaseConnection connection, TraceLogger logger, int queryTimeout) {
		this.connection = connection;
		this.logger = logger;
		this.queryTimeout = queryTimeout;
	}

	public abstract WriteResult executeUpsert(ResultCursor cursor, SqlTable table, ColumnInfo[] columns, Integer[] remoteCols, WriteOptions options) throws Exception;

	protected abstract String getUpsertSql(SqlTable table, ColumnInfo[] columns, Integer[] remoteCols, WriteOptions options) throws Exception;

	protected PreparedStatement prepareStatement(SqlTable table, ColumnInfo[] columns, Integer[] remoteCols, WriteOptions options) throws Exception {
		PreparedStatement statement = connection.prepareStatement(getUpsertSql(table, columns, remoteCols, options));
		// Every statement this executor prepares gets the same timeout, in seconds.
		statement.setQueryTimeout(queryTimeout);
		return statement;
	}

	/**
	 * Adds each row (the values of the columns with a remote position, as their target's type) to
	 * the batch and runs it every batchSize rows (0: once, at the end).
	 */
	protected WriteResult executeBatch(PreparedStatement statement, ResultCursor cursor, ColumnInfo[] columns, Integer[] remoteCols, WriteOptions options) throws Exception {
		// targets holds only the columns with a remote position, in column order, so values and
		// types line up with the statement's parameters.
		ColumnInfo[] targets = TransactionHelper.remoteColumns(columns, remoteCols);
		int[] types = new int[targets.length];
		for (int n = 0; n < targets.length; n++) {
			types[n] = targets[n].getSqlType();
		}
		WriteResult result = new WriteResult();
		int pending = 0;
		while (cursor.next()) {
			Object[] values = new Object[targets.length];
			// i walks all the columns, n only the written ones. Example: remoteCols {2, -1, 0}
			// takes values from columns 0 and 2 into slots 0 and 1.
			for (int i = 0, n = 0; i < columns.length; i++) {
				if (remoteCols[i].intValue() != -1) {
					values[n] = cursor.getValue(i, types[n]);
					n++;
				}
			}
			addBatchRow(statement, values, types);
			// Counting starts at 1, so a batchSize of 0 is never reached and all rows go in one
			// batch at the end. Example: 250 rows with 100 give batches of 100, 100 and 50.
			if (++pending == options.batchSize) {
				result.count += flushBatch(statement).count;
				pending = 0;
			}
		}
		// The last partial batch. With no rows, nothing is run.
		if (pending > 0) {
			result.count += flushBatch(statement).count;
		}
		return result;
	}

	/** Runs the pending batch; the result counts the rows written. */
	protected WriteResult flushBatch(PreparedStatement statement) throws Exception {
		WriteResult result = new WriteResult();
		for (int n : statement.executeBatch()) {
			// SUCCESS_NO_INFO counts as one row; EXECUTE_FAILED and other negative codes count
			// none.
			result.count += n == Statement.SUCCESS_NO_INFO ? 1 : Math.max(n, 0);
		}
		return result;
	}

	protected void addBatchRow(PreparedStatement statement, Object[] values, int[] types) throws Exception {
		for (int i = 0; i < values.length; i++) {
			if (values[i] == null) {
				// A null is bound with the target's type, as setNull requires. Parameters are
				// numbered from 1.
				statement.setNull(i + 1, types[i]);
			} else {
				statement.setObject(i + 1, values[i], types[i]);
			}
		}
		statement.addBatch();
	}
}
