/*
 * prepare does the whole update. It loads column and table info for the target, builds a JSON body
 * from the WHERE criteria and the SET assignments, and stores the URL and body in settings. It
 * then runs one RecordFetcher fetch with method "patch" and emits a single row whose @affectedrows
 * holds the count. buildJsonBody depends on jsonQuery and columns being set first.
 */
package SelraNia;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Sends an UPDATE as a single bulk PATCH request. It counts the rows reported back through
 * handleResponse.
 */
public class BulkUpdateStatement extends RestHandler implements RequestHandler, ResponseHandler
{
  SqlQuery query;
  ColumnIndex columns = new ColumnIndex();
  SqlList<ColumnValue> items = new SqlList();
  
  String jsonQuery;
  
  /**
   * Starts at 0 and rises by one per handleResponse call, whatever the response holds; it is
   * turned into text only after fetch returns.
   */
  int affectedRows = 0;
  
  RecordFetcher executor;
  
  @Override
  public void prepare(HandlerContext executionContext)
    throws EngineException
  {
    initialize(executionContext);
    query = ((SqlQuery)executionContext.getAttribute("query"));
    sourceTable = query.getStatement().getTableName();
    SqlTable table = query.getStatement().getTable();
    String schema = null;
    if (table != null) {
      schema = table.getSchema();
    }
    items = query.getStatement().getAssignments();
    // Column and table info are looked up under the SQL table name, before the form-name swap
    // below changes sourceTable for the JSON query.
    columns = SettingsParser.getCriteriaInfo(connection, null, schema, sourceTable);
    TableInfo tableInfo = SettingsParser.getDataSource(connection, null, schema, sourceTable, true, false);
    
    // The scope read here is passed on as the dataSource URL parameter further down.
    settings.set("DatabaseScope", tableInfo.getProperty("other:scope"));
    String formName = tableInfo.getProperty("other:dominoformname");
    if (!SettingsReader.isNullOrEmpty(formName)) {
      sourceTable = formName;
    }
    String url = settings.get("baseURL");
    
    // Plain concatenation, so baseURL is expected to end with a separator: "api/" gives
    // "api/bulk/update".
    url = url + "bulk/update";
    
    JsonQueryBuilder queryBuilder = new JsonQueryBuilder();
    
    queryBuilder.setColumns(columns);
    
    queryBuilder.setTableName(sourceTable);
    
    jsonQuery = queryBuilder.build(query.getStatement().getCriteria());
    
    UrlBuilder urlBuilder = new UrlBuilder(url);
    urlBuilder.addParameter("dataSource", settings.get("DatabaseScope"));
    
    url = urlBuilder.toString();
    
    settings.set("Url", url);
    
    // Must follow the criteria build, since the body embeds jsonQuery under /json/query.
    String body = buildJsonBody();
    settings.set("postdata", body);
    
    ArrayList paths = new ArrayList();
    Hashtable headers = new Hashtable();
    Hashtable parameters = new Hashtable();
    paths.add("/");
    
    executor = new RecordFetcher();
    executor.fetch(output, settings, this, paths, headers, parameters, "patch", false, null);
    
    output.setVariable("@affectedrows", SettingsReader.intToString(affectedRows));
    output.emitRow();
  }
  
  private String buildJsonBody()
    throws EngineException
  {
    JsonBuilder writer = new JsonBuilder();
    writer.setFormatted(true);
    writer.put("/json/query", jsonQuery, JsonValueType.STRING);
    Iterator<ColumnValue> iterator = items.iterator();
    
    while (iterator.hasNext())
    {
      ColumnValue item = iterator.next();
      
      ValueWriter valueWriter = new ValueWriter();
      
      SettingsParser.writeValue((Expression)item.getExpression(), valueWriter);
      
      // Every assigned column must exist in the loaded column index.
      ColumnInfo column = columns.getColumn(item.getName());
      if (column == null) {
        throw StatementErrors.create("Unknown column {0}", item.getName());
      }
      
      String value = valueWriter.getText();
      
      try
      {
        // Only DATE and TIMESTAMP columns are reformatted; any parse or format failure becomes one
        // generic Date/DateTime message without the original exception. Other types keep the
        // assigned text.
        if (column.getSqlType() == Types.DATE) {
          value = DateValue.parse(value).format("yyyy-MM-dd");
        } else if (column.getSqlType() == Types.TIMESTAMP) {
          value = DateValue.parse(value).format("yyyy-MM-dd'T'HH:mm:ss.ffZ");
        }
      }
      catch (Exception exception) {
        throw StatementErrors.create("The {0} value is not valid.", "Date/DateTime");
      }
      // Aggregate columns are written as raw JSON. A value of two or more characters that neither
      // starts with '[' nor ends with ']' is escaped and bracketed, so x,y becomes [x,y] after
      // escaping; "[a", "a]" and one-character values stay as they are.
      if (!SettingsReader.isNullOrEmpty(column.getProperty("other:aggregate")))
      {
        if ((value.length() >= 2) && (value.charAt(0) != '[') && (value.charAt(value.length() - 1) != ']')) {
          value = '[' + SettingsReader.escapeValue(value) + ']';
        }
        writer.putRaw("/json/replaceItems/" + column.getProperty("other:internalcolumnname"), value);
      }
      else
      {
        // Other columns go out as typed JSON under their internal column name, with STRING passed
        // as the fallback type.
        writer.put("/json/replaceItems/" + column.getProperty("other:internalcolumnname"), value, SettingsParser.toJsonType(column.getSqlType(), JsonValueType.STRING));
      }
    }
    return writer.toString();
  }
  
  @Override
  public void handleResponse(HandlerContext executionContext)
    throws EngineException
  {
    affectedRows += 1;
  }
  
  @Override
  public String getServiceName()
  {
    return null;
  }
}
