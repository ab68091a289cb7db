/*
 * Walks a table reference and adds to the shared list each table the TableFilter accepts, stored
 * as filter.resolve returns it for a TableKind. accepts and descendsInto are asked separately, so
 * a nested query or sub-table can be listed, walked, both or neither. Nested queries and
 * sub-tables are walked by a fresh collector whose list is appended once it finishes. Derived
 * sources and subquery expressions feed this list directly.
 */
package SelraNia;

final class NestedTableCollector implements QueryVisitor
{
  private final SqlList<SqlTable> tables;
  private final TableFilter filter;
  
  public NestedTableCollector(SqlList<SqlTable> tables, TableFilter filter)
  {
    this.tables = tables;
    this.filter = filter;
  }
  
  @Override
  public void collectTables(SqlTable table)
    throws EngineException
  {
    // Exactly one of the three branches applies: inner statement first, then sub-table, then plain
    // table or table function.
    if (table.hasInnerStatement())
    {
      if (filter.accepts(table, TableKind.NestedQuery)) {
        tables.add(filter.resolve(table, TableKind.NestedQuery));
      }
      if (filter.descendsInto(table, TableKind.NestedQuery))
      {
        Statement query = table.getInnerStatement();
        SqlList nested = new SqlList();
        NestedTableCollector collector = new NestedTableCollector(nested, filter);
        try
        {
          query.accept(collector);
        }
        catch (Exception exception)
        {
          // Any failure from the nested walk, engine errors included, is rewrapped as an
          // SQL-category error carrying its message.
          throw ErrorFactory.wrap(exception, new ErrorInfo(ErrorCategory.SQL, 
            SettingsReader.getErrorMessage(exception)));
        }
        tables.addAll(nested);
      }
    }
    else if (table.hasSubTable())
    {
      if (filter.accepts(table, TableKind.NestedJoin)) {
        tables.add(filter.resolve(table, TableKind.NestedJoin));
      }
      if (filter.descendsInto(table, TableKind.NestedJoin))
      {
        SqlTable joined = table.getSubTable();
        SqlList nested = new SqlList();
        NestedTableCollector collector = new NestedTableCollector(nested, filter);
        try
        {
          joined.accept(collector);
        }
        catch (Exception exception)
        {
          throw ErrorFactory.wrap(exception, new ErrorInfo(ErrorCategory.SQL, 
            SettingsReader.getErrorMessage(exception)));
        }
        tables.addAll(nested);
      }
    }
    else
    {
      // A plain table is checked only as SimpleTable and a table function only as TVF, never both.
      if ((!table.isTableFunction()) && 
        (filter.accepts(table, TableKind.SimpleTable)))
      {
        tables.add(filter.resolve(table, TableKind.SimpleTable));
      }
      if ((table.isTableFunction()) && 
        (filter.accepts(table, TableKind.TVF)))
      {
        tables.add(filter.resolve(table, TableKind.TVF));
      }
    }
    
    // Checked for every kind of table after the branches above, and walked with this collector
    // into the same list.
    if (table.hasDerivedSource()) {
      collectTables(table.getDerivedSource().getTable());
    }
    
    if (table.getFromClause() != null)
    {
      // The pivot entry is a fresh table holding only this table's catalog, schema and name.
      SqlTable pivotTable = SqlTable.qualified(table.getCatalog(), table.getSchema(), table.getName()).build();
      if (filter.accepts(pivotTable, TableKind.Pivot)) {
        tables.add(filter.resolve(pivotTable, TableKind.Pivot));
      }
    }
    
    // Join tables are only tested as SimpleTable; they are not walked further here.
    for (SqlJoin join = table.getJoin(); join != null; join = join.getNext())
    {
      SqlTable joinTable = join.getTable();
      if (filter.accepts(joinTable, TableKind.SimpleTable)) {
        tables.add(filter.resolve(joinTable, TableKind.SimpleTable));
      }
    }
  }
  
  @Override
  public void visitUnion(UnionQuery union)
    throws EngineException
  {}
  
  @Override
  public void visitColumn(ColumnValue column)
    throws EngineException
  {}
  
  @Override
  public void visitSubqueryExpression(ValueExpression expression)
    throws EngineException
  {
    if ((expression instanceof SubqueryValue))
    {
      SubqueryValue subqueryValue = (SubqueryValue)expression;
      SelectStatement query = subqueryValue.getQuery();
      // The filter sees a nameless placeholder table wrapping the subquery. The subquery itself is
      // never added, only what its walk collects.
      if (!filter.descendsInto(SqlTable.named(null).withStatement(query).build(), TableKind.NestedQuery)) {
        return;
      }
      try {
        query.accept(this);
      }
      catch (Exception exception)
      {
        throw ErrorFactory.wrap(exception, new ErrorInfo(ErrorCategory.SQL, 
          SettingsReader.getErrorMessage(exception)));
      }
    }
    else if ((expression instanceof SubqueryCondition))
    {
      // Same as the SubqueryValue branch; any other expression type is ignored.
      SubqueryCondition subqueryCondition = (SubqueryCondition)expression;
      SelectStatement query = subqueryCondition.getQuery();
      if (!filter.descendsInto(SqlTable.named(null).withStatement(query).build(), TableKind.NestedQuery)) {
        return;
      }
      try {
        query.accept(this);
      }
      catch (Exception exception)
      {
        throw ErrorFactory.wrap(exception, new ErrorInfo(ErrorCategory.SQL, 
          SettingsReader.getErrorMessage(exception)));
      }
    }
  }
  
  @Override
  public void visitAlias(TableAlias alias)
    throws EngineException
  {
    String tableName = alias.getTableName();
    
    // Walks backwards so replaced entries appended at the end are not revisited
    for (int i = tables.size() - 1; i >= 0; i--)
    {
      SqlTable existing = tables.get(i);
      // Each match is removed and re-added at the end, rebuilt from schema, name, catalog and the
      // alias. Example: [Orders, Items] with alias o on Orders gives [Items, Orders o].
      if (SettingsReader.textEquals(existing.getName(), tableName))
      {
        tables.removeAt(i);
        SqlTable aliased = SqlTable.builder(existing.getSchema(), existing.getName(), alias.getAlias()).withCatalog(existing.getCatalog()).build();
        tables.add(aliased);
      }
    }
  }
}
