/*
 * Derives an affected-row count in two ways. countRows reads the LastResultInfo table through the
 * BulkRowsManager of a BulkConnection. readAffectedRows takes an "@affectedrows" value off the
 * first result row, the same variable name that BulkUpdateStatement.prepare sets.
 */
package SelraNia;

import java.sql.Types;
import java.util.List;

public class AffectedRowsCounter implements AffectedRowsProvider
{
  @Override
  public int countRows(ConnectionContext connectionContext, QueryOptions options)
    throws Exception
  {
    SqlTable resultTable = SqlTable.named("LastResultInfo").build();
    
    BulkRowsManager rowsManager = null;
    ReaderSession session = null;
    ResultCursor cursor = null;
    int count = 0;
    try {
      // Any other connection type, or a null manager, ends in the BULK error below before a
      // session is opened.
      if ((connectionContext instanceof BulkConnection)) {
        rowsManager = ((BulkConnection)connectionContext).getBulkRowsManager();
      }
      if (rowsManager == null) {
        throw BulkErrors.create(ErrorCategory.BULK, "Unable to resolve the BulkRowsManager.");
      }
      
      session = rowsManager.openSession(resultTable);
      cursor = rowsManager.getTableReader(resultTable).query(session, null, 0);
      
      ColumnIndex columnIndex = new ColumnIndex(cursor.getColumns());
      // The >= 0 checks below treat a negative index as a missing column, so either column may be
      // absent; with both absent every row adds 0.
      int successIndex = columnIndex.indexOf("Success", null);
      int affectedIndex = columnIndex.indexOf("AffectedRows", null);
      
      // 4 and 16 are the java.sql.Types codes for INTEGER and BOOLEAN
      while (cursor.next()) {
        // A bare Object is never an Integer, so a missing AffectedRows column or a non-Integer
        // value falls back to the Success flag. Example: rows (3, -), (null, true), (null, false)
        // give 3 + 1 + 0 = 4.
        Object value = new Object();
        if (affectedIndex >= 0) {
          value = cursor.getValue(affectedIndex, Types.INTEGER);
        }
        if ((value instanceof Integer)) {
          count += ((Integer)value).intValue();
        } else if (successIndex >= 0) {
          Object success = cursor.getValue(successIndex, Types.BOOLEAN);
          if (((success instanceof Boolean)) && (((Boolean)success).booleanValue())) {
            count++;
          }
        }
      }
    }
    finally {
      if (cursor != null) cursor.close();
      if (session != null) session.close();
    }
    return count;
  }
  
  @Override
  public int readAffectedRows(ConnectionContext connectionContext, QueryOptions options, List<Row> rows)
    throws Exception
  {
    // Expects at least one row. A non-empty value is parsed with -1 as the fallback and its row is
    // removed; an empty or missing value leaves the list as it is and returns -1.
    String value = rows.get(0).get("@affectedrows");
    int affected; if (!SettingsReader.isNullOrEmpty(value))
    {
      affected = SettingsReader.parseInt(value, -1);
      rows.remove(0);
      return affected;
    }
    return -1;
  }
}
