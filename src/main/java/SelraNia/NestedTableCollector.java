package SelraNia;

/**
 * Gathers the tables a query refers to into the given list. The filter decides which kinds are
 * added and which are searched inside.
 */
final class NestedTableCollector implements QueryVisitor
{
  private final ItemList<TableRef> tables;
  private final TableFilter filter;
  
  public NestedTableCollector(ItemList<TableRef> tables, TableFilter filter)
  {
    this.tables = tables;
    this.filter = filter;
  }
  
  @Override
  public void collectTables(TableRef table)
    throws EngineException
  {
    if (table.isNestedQuery())
    {
      if (filter.accepts(table, TableKind.NestedQuery)) {
        tables.add(filter.resolve(table, TableKind.NestedQuery));
      }
      if (filter.descendsInto(table, TableKind.NestedQuery))
      {
        SelectQuery query = table.getNestedQuery();
        // Nested results go into their own list and are appended after this table's own entry.
        ItemList nested = new ItemList();
        NestedTableCollector collector = new NestedTableCollector(nested, filter);
        try
        {
          query.accept(collector);
        }
        catch (Exception exception)
        {
          // Any failure inside a nested query is rewrapped as an SQL-category error.
          throw ErrorFactory.wrap(exception, new ErrorInfo(ErrorCategory.SQL, 
            SettingsReader.getErrorMessage(exception)));
        }
        tables.addAll(nested);
      }
    }
    else if (table.isNestedJoin())
    {
      if (filter.accepts(table, TableKind.NestedJoin)) {
        tables.add(filter.resolve(table, TableKind.NestedJoin));
      }
      if (filter.descendsInto(table, TableKind.NestedJoin))
      {
        TableRef joined = table.getNestedJoin();
        ItemList nested = new ItemList();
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
      // A plain table and a table-valued function are told apart and filtered under different
      // kinds.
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
    
    if (table.hasDerivedSource()) {
      collectTables(table.getDerivedSource().getTable());
    }
    
    if (table.getPivot() != null)
    {
      // The pivot entry is built from the table's identifier and filtered as its own kind.
      TableRef pivotTable = TableRef.fromIdentifier(table.getIdentifier());
      if (filter.accepts(pivotTable, TableKind.Pivot)) {
        tables.add(filter.resolve(pivotTable, TableKind.Pivot));
      }
    }
    
    // Joined tables are filtered only as simple tables, and nested joins inside them are not
    // searched here.
    for (JoinClause join = table.getFirstJoin(); join != null; join = join.getNext())
    {
      TableRef joinTable = join.getTable();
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
      SelectQuery query = subqueryValue.getQuery();
      // For subqueries in expressions, the filter is asked about a table built from the query.
      // Results are added straight to this collector's list.
      if (!filter.descendsInto(TableRef.forQuery(query).build(), TableKind.NestedQuery)) {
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
      SubqueryCondition subqueryCondition = (SubqueryCondition)expression;
      SelectQuery query = subqueryCondition.getQuery();
      if (!filter.descendsInto(TableRef.forQuery(query).build(), TableKind.NestedQuery)) {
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
      TableRef existing = tables.get(i);
      if (SettingsReader.textEquals(existing.getName(), tableName))
      {
        // Every entry matching the name, case-insensitively, is replaced with an aliased copy that
        // keeps its identifier.
        tables.removeAt(i);
        TableRef aliased = TableRef.builder(existing.getName()).alias(alias.getAlias()).identifier(existing.getIdentifier()).build();
        tables.add(aliased);
      }
    }
  }
}
