package SelraNia;

/**
 * The columns of the form a query selects from, each with its SQL type (java.sql.Types) and its
 * properties (such as other:internalcolumnname). Column names match ignoring case.
 */
public class QueryInfo {
    private final ColumnIndex columns;

    public QueryInfo (ColumnIndex columns) {
        this.columns = columns;
    }

    private ColumnInfo column (String col) throws QueryException {
        ColumnInfo column = this.columns.getColumn(col);
        // An unknown column throws rather than giving null, so every getter below fails the same
        // way.
        if (column == null) {
            throw QueryErrors.create("Unknown column {0}", col);
        }
        return column;
    }

    public int getColumnType (String col) throws QueryException {
        return column(col).getSqlType();
    }

    public String getColumnProperty (String col, String property) throws QueryException {
        return column(col).getProperty(property);
    }

    /**
     * The column's name as the form spells it.
     */
    public String getColumnName (String col) throws QueryException {
        // This is the spelling a query should use; col may differ from it in case.
        return column(col).getName();
    }
}
