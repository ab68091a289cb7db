package SelraNia;

import java.util.HashMap;
import java.util.Map;

/**
 * The columns of the form a query selects from, each with its SQL type (java.sql.Types) and its
 * properties (such as other:internalcolumnname). Column names match ignoring case.
 */
public class QueryInfo {
    private record Column (String name, int type, Map<String, String> properties) {
    }

    private final Map<String, Column> columns = new HashMap<>();

    /**
     * Adds a column; properties are given as name, value pairs.
     */
    public QueryInfo add (String name, int sqlType, String... properties) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < properties.length; i += 2) {
            map.put(properties[i], properties[i + 1]);
        }
        this.columns.put(name.toLowerCase(), new Column(name, sqlType, map));
        return this;
    }

    private Column column (String col) throws QueryException {
        Column column = this.columns.get(col.toLowerCase());
        if (column == null) {
            throw QueryErrors.create("Unknown column {0}", col);
        }
        return column;
    }

    public int getColumnType (String col) throws QueryException {
        return column(col).type();
    }

    public String getColumnProperty (String col, String property) throws QueryException {
        return column(col).properties().get(property);
    }

    /**
     * The column's name as the form spells it.
     */
    public String getColumnName (String col) throws QueryException {
        return column(col).name();
    }
}
