package SelraNia;

/** Builds a table constraint clause of a CREATE TABLE from its columns, or null for none. */
public abstract class ConstraintBuilder {
	public abstract String buildConstraint(SqlList<ColumnInfo> columns) throws Exception;
}
