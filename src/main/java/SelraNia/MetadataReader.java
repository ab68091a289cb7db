package SelraNia;

/**
 * Base of the readers that write column metadata rows to a RowStream, from the settings and the
 * connection the stream carries.
 */
public abstract class MetadataReader {
	protected RowStream stream;
	protected ConnectionSettings settings;
	protected ConnectionHandle connection;
	protected TableSource source;
	// A table name that the rows are limited to; empty for every table.
	protected String tableFilter;
	protected TableKind tableKind;
	protected boolean describingViews;

	public abstract void loadMetadata(RowStream rowOut) throws MetadataException;

	/**
	 * Takes the stream, its settings and connection, and the table kind that TableTypes names (none
	 * for any other value, which describes forms and views).
	 */
	protected void begin(RowStream rowOut) throws MetadataException {
		// This must run before the metadata is read, because it sets the fields the readers use.
		stream = rowOut;
		settings = rowOut.getSettings();
		connection = rowOut.getConnection();
		source = new TableSource(connection);
		String types = settings.get("TableTypes");
		// Only Forms, Views and All match, ignoring case. Any other value leaves tableKind as it
		// was, which is null on a new reader.
		for (TableKind kind : new TableKind[] {TableKind.Forms, TableKind.Views, TableKind.All}) {
			if (kind.name().equalsIgnoreCase(types)) {
				tableKind = kind;
				return;
			}
		}
	}

	/**
	 * The name with each ']' doubled, so that it can be quoted as [name].
	 */
	protected String escapeName(String name) {
		// For example, a]b becomes a]]b and is quoted as [a]]b]; null stays null.
		return name == null ? null : name.replace("]", "]]");
	}
}
