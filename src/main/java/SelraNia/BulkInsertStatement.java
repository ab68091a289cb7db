package SelraNia;

import java.sql.PreparedStatement;
import java.util.Vector;

/**
 * Insert statement that collects rows for a bulk copy handler when one exists and otherwise uses
 * ordinary batched inserts.
 */
class BulkInsertStatement extends BatchExecutor 
{
	private Vector<Vector> pendingRows;
	

	public BulkInsertStatement(DatabaseConnection conn, TraceLogger con, int queryTimeout)
	{
		super(conn, con, queryTimeout);
	}

	/**
	 * Execute a insert query by creating a high speed insert statement.
	 */
	@Override
	public WriteResult executeUpsert(ResultCursor select, SqlTable table, ColumnInfo[] columns, Integer[] remoteCols, WriteOptions options) throws Exception
	{
		WriteResult result = null;

		// get base query information
		PreparedStatement ps = null;
		try
		{
			// Everything runs while locked on the connection object, so inserts on the same
			// connection run one at a time.
			synchronized(connection.getLock())
			{
				ps = prepareStatement(table, columns, remoteCols, options);

				WriteOptions optionsNew = options.copy();
				
				// Negative batch sizes are clamped to 0 on the copied options only.
				if (optionsNew.batchSize < 0)
					optionsNew.batchSize = 0;

				// create bulk copy handler for sql insert
				bulkCopy = connection.getBulkCopyHandler(options.bulkCopyHandlerName, options.bulkCopyAllowed);
				if (bulkCopy != null)
				{
					bulkCopy.setTable(table);
					bulkCopy.setColumns(TransactionHelper.remoteColumns(columns, remoteCols));
					if (logger != null)
						logger.log(5, LogFormat.CONNECTION.format(connection.getId()).append("[Insert Mode]"), 
								"Use the BulkCopy mode to insert data to table {0}", bulkCopy.getTableName());
				}
		
				// The auto-commit state is saved first so the finally block can always restore it.
				boolean originalAutoCommit = connection.isAutoCommit();
	
				try
				{
					TransactionHelper.beginTransaction(connection, false, options.transactionMode, logger);
	
					try
					{
						// initiate data store
						connection.beforeWrite(table, options);
						result = executeBatch(ps, select, columns, remoteCols, optionsNew);
					}
					finally
					{
						// The data store is always closed, even when the insert fails.
						connection.afterWrite(table, options);
					}
				
					TransactionHelper.commitTransaction(connection, false, options.transactionMode, logger);
				}
				catch(Exception ex)
				{
					// rollback transaction if necessary
					TransactionHelper.rollbackTransaction(connection, true, options.transactionMode, logger, ex);
	
					throw ex;
				}
				finally
				{
					TransactionHelper.restoreAutoCommit(connection, originalAutoCommit);
				}
			}
		}
		finally
		{
			if (ps != null)
				ps.close();
		}
			
		if (result == null)
			result = new WriteResult();

		return result;
	}

	/**
	 * Build the base SQL insert.
	 */
	@Override
	protected String getUpsertSql(SqlTable table, ColumnInfo[] columns, Integer[] remoteCols, WriteOptions options) throws Exception
	{
		// build query
		SqlList cvl = new SqlList();
		for (int i = 0; i < columns.length; i++)
		{
			// skip columns without a remote position
			if (remoteCols[i].intValue() != -1)
				cvl.add(new ColumnValue(columns[remoteCols[i].intValue()].getName(), 
							new Expression("@p" + (i+1))));
		}

		InsertStatement insert = new InsertStatement(null);
		insert.setTable(table);
		insert.setColumns(cvl);

		return connection.getInsertSql(insert);
	}

	/**
	 * Runs the pending batch and returns the number of inserted rows.
	 */
	@Override
	protected WriteResult flushBatch(PreparedStatement pInserter) throws Exception
	{
		// call inner method if no bulk copy handler is available
		if (bulkCopy == null)
			return super.flushBatch(pInserter);

		WriteResult result = new WriteResult();

		if (pendingRows != null && pendingRows.size() > 0)
		{
			// create the SELECT statement to be passed to the target data store
			ResultCursor select = new CursorBuilder(
				connection.cursorFactory, null).withRows(bulkCopy.getColumns(), pendingRows).build();

			// set the insert class for the next step
			BulkCopyRows nextInsertInstance = new BulkCopyRows(select, connection.getConnection());

			bulkCopy.insert(nextInsertInstance);
			
			// Reports the number of pending rows, then clears them so a batch is never sent twice.
			result.count = pendingRows.size();
			
			// clear pending rows
			pendingRows.clear();
		}
		
		return result;
	}

	/**
	 * Adds the current row to the executing batch.
	 */
	@Override
	protected void addBatchRow(PreparedStatement pInserter, Object[] rowVals, int[] sqlParams) throws Exception
	{
		// call inner method if no bulk copy handler is available
		if (bulkCopy == null)
			super.addBatchRow(pInserter, rowVals, sqlParams);
		else
		{
			if (pendingRows == null)
				pendingRows = new Vector<Vector>();

			// add pending row
			Vector row = new Vector();
			// Each row is copied so later changes to rowVals don't touch the batch.
			for (int i = 0; i < rowVals.length; i++)
				row.add(rowVals[i]);

			pendingRows.add(row);
		}
	}


}
