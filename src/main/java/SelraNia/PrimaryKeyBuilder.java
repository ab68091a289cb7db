/*
 * Builds a primary-key clause from the columns flagged isPrimaryKey, quoted by a copy of the given
 * dialect, or of DEFAULT when none is given. With no key column it returns null. The name is
 * "pk_", then 8 characters of a hash of the qualified table name, "_" and the quoted column list,
 * then "_" and 8 characters of a new id, so repeated calls on the same columns give different
 * names.
 */
package SelraNia;

import java.util.Iterator;

class PrimaryKeyBuilder
  extends ConstraintBuilder
{
  private SqlDialect dialect;
  private SqlTable table;
  
  public PrimaryKeyBuilder(SqlDialect sqlDialect)
  {
    if (sqlDialect == null) {
      dialect = SqlDialect.DEFAULT.copy();
    } else {
      dialect = sqlDialect.copy();
    }
  }
  
  public void setTable(SqlTable table)
  {
    this.table = table;
  }
  
  @Override
  public String buildConstraint(SqlList<ColumnInfo> columns)
    throws Exception
  {
    StringBuilder keyColumns = new StringBuilder();
    Iterator<ColumnInfo> iterator = columns.iterator();
    while (iterator.hasNext())
    {
      ColumnInfo column = iterator.next();
      if (column.isPrimaryKey)
      {
        if (keyColumns.length() > 0) {
          keyColumns.append(", ");
        }
        keyColumns.append(dialect.quoteIdentifier(column.name));
      }
    }
    if (keyColumns.length() > 0)
    {
      StringBuilder constraint = new StringBuilder();
      constraint.append("CONSTRAINT pk_");
      String tableName = "";
      // Without setTable, the hash input starts with an empty table name.
      if (table != null) {
        tableName = table.getQualifiedName();
      }
      constraint.append(SettingsReader.hash(tableName + "_" + keyColumns.toString()).substring(0, 8));
      constraint.append("_").append(SettingsReader.newId().substring(0, 8));
      constraint.append(" PRIMARY KEY(").append(keyColumns.toString()).append(")");
      return constraint.toString();
    }
    return null;
  }
}
