/*
 * Writes the rows of a cursor as one batched upsert, holding the connection's lock throughout. The
 * statement comes from connection.prepareUpsert, so getUpsertSql returns null. addBatchRow binds
 * each row through connection.bindValues without using the types array. The batch runs inside a
 * transaction between beforeWrite and afterWrite; on any failure the transaction is rolled back
 * and the exception rethrown.
 */
package SelraNia;

import java.sql.PreparedStatement;

class UpsertExecutor extends BatchExecutor
{
  public UpsertExecutor(DatabaseConnection databaseConnection, TraceLogger traceLogger, int mode)
  {
    super(databaseConnection, traceLogger, mode);
  }
  
  @Override
  public WriteResult executeUpsert(ResultCursor cursor, SqlTable table, ColumnInfo[] columns, Integer[] keyIndexes, WriteOptions options)
    throws Exception
  {
    PreparedStatement statement = null;
    WriteResult result = null;
    
    try
    {
      synchronized (connection.getLock())
      {
        statement = prepareStatement(table, columns, keyIndexes, options);
        
        // Clamped on a copy, so the caller's options keep their batch size; -5 becomes 0.
        WriteOptions batchOptions = options.copy();
        if (batchOptions.batchSize < 0) {
          batchOptions.batchSize = 0;
        }
        // Captured before the transaction starts and restored in the finally below, whether the
        // write commits or rolls back.
        boolean autoCommit = connection.isAutoCommit();
        try {
          TransactionHelper.beginTransaction(connection, false, options.transactionMode, logger);
          try
          {
            connection.beforeWrite(table, options);
            
            result = executeBatch(statement, cursor, columns, keyIndexes, batchOptions);
          }
          finally
          {
            // Runs even if the batch fails, before the rollback.
            connection.afterWrite(table, options);
          }
          
          TransactionHelper.commitTransaction(connection, false, options.transactionMode, logger);
        }
        catch (Exception exception)
        {
          TransactionHelper.rollbackTransaction(connection, true, options.transactionMode, logger, exception);
          throw exception;
        } finally {
          TransactionHelper.restoreAutoCommit(connection, autoCommit);
        }
      }
    } finally {
      // The statement is closed after the lock is released, on success or failure.
      if (statement != null) {
        statement.close();
      }
    }
    // A null result from executeBatch becomes an empty WriteResult.
    if (result == null) {
      result = new WriteResult();
    }
    return result;
  }
  
  @Override
  protected String getUpsertSql(SqlTable table, ColumnInfo[] columns, Integer[] keyIndexes, WriteOptions options)
    throws Exception
  {
    return null;
  }
  
  @Override
  protected PreparedStatement prepareStatement(SqlTable table, ColumnInfo[] columns, Integer[] keyIndexes, WriteOptions options)
    throws Exception
  {
    if (logger != null) logger.log(4, LogFormat.CONNECTION.format(connection.getId()), "Preparing upsert statement.");
    PreparedStatement statement = connection.prepareUpsert(table, columns, keyIndexes);
    
    return statement;
  }
  
  @Override
  protected void addBatchRow(PreparedStatement statement, Object[] values, int[] types)
    throws Exception
  {
    connection.bindValues(statement, values);
    statement.addBatch();
  }
}
