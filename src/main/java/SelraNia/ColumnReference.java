package SelraNia;

/**
 * A reference to a column of the queried table by its name.
 */
public class ColumnReference extends Expression {
    private final String columnName;

    /**
     * The name is kept as given; no lookup is made here.
     */
    public ColumnReference (String columnName) {
        this.columnName = columnName;
    }

    public String getColumnName () {
        return this.columnName;
    }
}
