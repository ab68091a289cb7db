package SelraNia;

/**
 * The bulk writer's map from a source query's rows to a form's columns: the source columns, in
 * order, feed the INSERT's columns (those of the same names when it lists fewer); formColumns
 * holds, for each column of the rows' cursor, the form's column it is written to, or null for one
 * not selected.
 */
public class ColumnMapping {
	ColumnInfo[] formColumns;

	public ColumnMapping(ResultCursor rows, SqlList sourceColumns, SqlList<ColumnValue> targetColumns, SqlTable table, ConnectionHandle connection)
			throws MetadataException {
		ColumnIndex form = SettingsParser.getCriteriaInfo(connection, table.getCatalog(), table.getSchema(), table.getName());
		// Sized to the cursor's columns, so any column not selected stays null.
		formColumns = new ColumnInfo[rows.getColumns().length];
		for (int i = 0; i < sourceColumns.size(); i++) {
			String source = (String) sourceColumns.get(i);
			// Sources past the INSERT's list go to the column of the same name. Example: INSERT
			// (A) from X, Y writes X to A and Y to Y.
			String target = i < targetColumns.size() ? targetColumns.get(i).getName() : source;
			int index = rows.indexOf(source);
			ColumnInfo column = form.getColumn(target);
			// A source missing from the rows, or a target missing from the form, fails the whole
			// mapping. The message names the one missing.
			if (index < 0 || column == null) {
				throw Errors.create("The column {0} cannot be written to {1}.", index < 0 ? source : target, table.getName());
			}
			// Two sources with one name share an index, and the later one wins.
			formColumns[index] = column;
		}
	}
}
