package SelraNia;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers for settings and queries. QueryUtils is another name for this class.
 */
public class SettingsParser {
  /**
   * Group 1 is the key up to '='; the value is single-quoted (group 2), double-quoted (group 3) or
   * bare up to ';' (group 4). Example: "A=1;B='x;y'" gives A=1 and B=x;y. A part such as "junk;"
   * has no '=' before its ';', so find skips it.
   */
  private static final Pattern SETTING = Pattern.compile("([^=;]*)=\\s*(?:'((?:[^']|'')*)'|\"((?:[^\"]|\"\")*)\"|([^;]*))\\s*(?:;|$)");

  /**
   * Parses a connection string "Key=value;Key2=value2". A value may be quoted with ' or ", a
   * doubled quote standing for one, so that it can hold ';'. Keys are trimmed and keep their case;
   * a key given twice keeps its last value; a part with no '=' is skipped.
   */
  public static Hashtable<String, String> parse(String text) {
    Hashtable<String, String> result = new Hashtable<String, String>();
    Matcher m = SETTING.matcher(text);
    while (m.find()) {
      String key = m.group(1).trim();
      // Doubled quotes collapse only inside quotes. A bare value loses the spaces after '=' but
      // keeps its trailing ones: "A= x ;" gives "x ". "A=" gives "", never null.
      String value = m.group(2) != null ? m.group(2).replace("''", "'")
          : m.group(3) != null ? m.group(3).replace("\"\"", "\"") : m.group(4);
      // An empty key such as "=v" is dropped.
      if (!key.isEmpty()) {
        result.put(key, value);
      }
    }
    return result;
  }

  /**
   * Appended after the caller's columns by storeResults; their names are the response fields it
   * reads.
   */
  private static final ColumnInfo[] RESULT_COLUMNS = { new ColumnInfo("Success", Types.BOOLEAN, 5), new ColumnInfo("AffectedRows", Types.INTEGER, 10),
      new ColumnInfo("ErrorMessage", Types.VARCHAR, 2000), new ColumnInfo("ErrorStatusCode", Types.INTEGER, 10) };

  /**
   * The form named table (with includeViews, else the view) in the scope that schema names, else
   * in the settings' DatabaseScope, else in the first scope that has it. The connection has one
   * catalog only, so catalog does not narrow the look-up. A missing table is an error when
   * required, else null.
   */
  public static TableInfo getDataSource(ConnectionHandle connection, String catalog, String schema, String table,
      boolean required, boolean includeViews) throws MetadataException {
    RowStream call = new RowStream(connection);
    // An explicit schema takes precedence over the DatabaseScope setting.
    String scope = SettingsReader.isNullOrEmpty(schema) ? call.getSettings().get("DatabaseScope") : schema;
    TableSource source = new TableSource(connection);
    // With no scope at all, every server scope is tried in list order; Scopes.list also rewrites
    // the settings' Url.
    for (String s : SettingsReader.isNullOrEmpty(scope) ? Scopes.list(call, call.getSettings()) : List.of(scope)) {
      TableInfo[] found = source.listForms(connection, s, table);
      // Views are searched only when no form matched in that scope, so a form takes precedence
      // over a view of the same name.
      if (found.length == 0 && includeViews) {
        found = source.listViews(connection, s, table);
      }
      if (found.length > 0) {
        // The first match wins, and later scopes are not searched.
        return found[0];
      }
    }
    if (required) {
      throw Errors.create("The table {0} does not exist.", table);
    }
    return null;
  }

  /**
   * The columns of the table as the schema reader describes them in the scope that schema names
   * (else the settings' DatabaseScope, else every scope): each with its other:* properties and
   * the java.sql.Types code of its DataTypeName.
   */
  public static ColumnIndex getCriteriaInfo(ConnectionHandle connection, String catalog, String schema, String table)
      throws MetadataException {
    RowStream rows = new RowStream(connection);
    // Stored under "tablename", since criteria names are lowercased.
    rows.setCriterion("TableName", table);
    if (!SettingsReader.isNullOrEmpty(schema)) {
      // An empty schema leaves DatabaseScope as configured.
      rows.getSettings().set("DatabaseScope", schema);
    }
    new DominoSchemaReader().loadMetadata(rows);
    ColumnIndex columns = new ColumnIndex();
    for (Row row : rows.getRows()) {
      int type;
      // String.valueOf turns a missing type into "null", which falls to VARCHAR; type names match
      // case-sensitively.
      switch (String.valueOf(row.get("DataTypeName"))) {
      case "int": type = Types.INTEGER; break;
      case "long": type = Types.BIGINT; break;
      case "double": case "number": type = Types.DOUBLE; break;
      case "boolean": type = Types.BOOLEAN; break;
      case "date": type = Types.DATE; break;
      case "datetime": type = Types.TIMESTAMP; break;
      default: type = Types.VARCHAR;
      }
      // A missing or non-numeric size becomes 0.
      ColumnInfo column = new ColumnInfo(row.get("ColumnName"), type, SettingsReader.parseInt(row.get("ColumnSize"), 0));
      for (String name : row.getFieldNames()) {
        if (name.startsWith("other:")) {
          // Names keep their "other:" prefix, and only the first value of the field is kept.
          column.setProperty(name, row.get(name));
        }
      }
      columns.add(column);
    }
    return columns;
  }

  /** The text of a literal value, or null when the value is none. */
  private static String literal(SqlValue value) {
    // Anything that is not a constant Expression gives null, which callers take as "no literal".
    return value instanceof Expression && ((Expression) value).isConstant() ? ((Expression) value).getValue().getString(null) : null;
  }

  /**
   * The value that the criteria, or one of the conditions they join, compare the column with
   * (column = value, or value = column); null when none does.
   */
  public static String findColumnValue(SqlValue criteria, String column) {
    // Both sides of the join are searched, left first, so the first match wins even under OR.
    if (criteria instanceof SqlLogicalCondition) {
      String value = findColumnValue(((SqlLogicalCondition) criteria).getLeft(), column);
      return value != null ? value : findColumnValue(((SqlLogicalCondition) criteria).getRight(), column);
    }
    if (criteria instanceof SqlCondition && ((SqlCondition) criteria).getOperator() == SqlOperator.EQUAL) {
      SqlCondition c = (SqlCondition) criteria;
      // Both orders are tried, so "5 = col" works like "col = 5"; "col = other" gives no value,
      // since only a literal side counts.
      for (SqlValue[] sides : new SqlValue[][] { { c.getLeft(), c.getRight() }, { c.getRight(), c.getLeft() } }) {
        if (sides[0] instanceof SqlColumn && SettingsReader.textEquals(((SqlColumn) sides[0]).getName(), column) && literal(sides[1]) != null) {
          return literal(sides[1]);
        }
      }
    }
    return null;
  }

  /**
   * Splits a comparison with the given operator of a column and a value: column gets the
   * column's property (its own name when the index lacks it), value the value's text. False when
   * the condition is not such a comparison.
   */
  public static boolean extractCondition(SqlCondition condition, ValueHolder column, ValueHolder value,
      ColumnIndex columns, SqlOperator operator, String property) {
    SqlValue left = condition.getLeft();
    SqlValue right = condition.getRight();
    // Put the column on the left: "5 = col" is read as "col = 5".
    if (!(left instanceof SqlColumn)) {
      left = right;
      right = condition.getLeft();
    }
    // Checked after the swap, so a comparison of two columns or of two literals returns false.
    if (condition.getOperator() != operator || !(left instanceof SqlColumn) || literal(right) == null) {
      return false;
    }
    String name = ((SqlColumn) left).getName();
    ColumnInfo info = columns.getColumn(name);
    column.setValue(info == null ? name : info.getProperty(property));
    value.setValue(literal(right));
    return true;
  }

  /** The text of a literal value, into the writer; any other expression is an error. */
  public static void writeValue(Expression expression, ValueWriter writer) throws QueryException {
    // A null expression is also rejected.
    if (expression == null || !expression.isConstant()) {
      throw QueryErrors.create("Only literal values can be written.");
    }
    writer.setText(expression.getValue().getString(null));
  }

  /** NUMBER for the numeric java.sql.Types codes, BOOLEAN for BIT and BOOLEAN, else the default. */
  public static JsonValueType toJsonType(int sqlType, JsonValueType defaultType) {
    // DATE, VARCHAR and every other code fall through to the default.
    switch (sqlType) {
    case Types.TINYINT: case Types.BIGINT: case Types.NUMERIC: case Types.DECIMAL: case Types.INTEGER:
    case Types.SMALLINT: case Types.FLOAT: case Types.REAL: case Types.DOUBLE:
      return JsonValueType.NUMBER;
    case Types.BIT: case Types.BOOLEAN:
      return JsonValueType.BOOLEAN;
    default:
      return defaultType;
    }
  }

  /**
   * Stores the results of a bulk write in the temporary table LastResultInfo: one row per
   * response, the given columns followed by Success, AffectedRows, ErrorMessage and
   * ErrorStatusCode, each the response's value of that name.
   */
  public static void storeResults(ColumnInfo[] columns, BulkRowsManager store, List<Row> responses) {
    // Example: 2 columns give 6, with the result columns at positions 2 to 5.
    ColumnInfo[] all = Arrays.copyOf(columns, columns.length + RESULT_COLUMNS.length);
    System.arraycopy(RESULT_COLUMNS, 0, all, columns.length, RESULT_COLUMNS.length);
    ArrayList<Object[]> rows = new ArrayList<Object[]>();
    for (Row response : responses) {
      Object[] values = new Object[all.length];
      for (int i = 0; i < all.length; i++) {
        // Looked up by column name, first value only; a name the response lacks stores null.
        values[i] = response.get(all[i].getName());
      }
      rows.add(values);
    }
    store.storeTable("LastResultInfo", all, rows);
  }
}
