package SelraNia;

/** The clause of a statement that a walker is in. */
public enum SqlClause {
	NONE, COLUMNS, TABLE, CRITERIA, GROUPBY, HAVING, WITH, ORDERBY, LIMIT, OFFSET, VALUES, NESTED_QUERY
}
