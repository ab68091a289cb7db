package SelraNia;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Lists a scope's forms or views from the server as TableInfo rows, each with its other:scope and
 * other:dominoformname (the name on the server); views have the type "View", forms "Table".
 */
public class TableSource {
	private final ConnectionHandle connection;

	public TableSource(ConnectionHandle connection) {
		this.connection = connection;
	}

	/**
	 * The connection's catalog.
	 */
	public String getCatalogName() throws MetadataException {
		try {
			return connection.getCatalog();
		} catch (SQLException e) {
			throw Errors.wrap(e);
		}
	}

	/**
	 * The scope's forms; a table name keeps only that one, ignoring case, and null keeps all.
	 */
	public TableInfo[] listForms(ConnectionHandle connection, String scope, String tableName) throws MetadataException {
		// Forms come from the "scope" request, one row per /forms/ element, named by its formName.
		return list(connection, scope, tableName, "scope", "/forms/", "/forms/formName", "Table");
	}

	public TableInfo[] listViews(ConnectionHandle connection, String scope, String tableName) throws MetadataException {
		// Views come from lists?type=views, one row per top-level element, named by its title.
		return list(connection, scope, tableName, "lists?type=views", "/", "/title", "View");
	}

	private TableInfo[] list(ConnectionHandle connection, String scope, String tableName, String request, String level, String namePath, String type) throws MetadataException {
		RowStream call = new RowStream(connection);
		UrlBuilder url = new UrlBuilder(call.getSettings().get("baseURL") + request);
		// A null scope adds no dataSource parameter to the URL.
		url.addParameter("dataSource", scope);
		call.getSettings().set("Url", url.toString());
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(level);
		Hashtable<String, String> mapping = new Hashtable<String, String>();
		// Only the name is mapped from each element, so every other field of a row is ignored.
		mapping.put(namePath, "name");
		ArrayList<TableInfo> tables = new ArrayList<TableInfo>();
		new RecordFetcher().fetch(call, call.getSettings(), context -> {
			String name = context.currentRow().get("name");
			// A row without a name is skipped; the name filter ignores case, and a null filter
			// keeps every row.
			if (name != null && (tableName == null || Util.textEquals(name, tableName))) {
				TableInfo table = new TableInfo(getCatalogName(), scope, name);
				table.setType(type);
				table.setProperty("other:scope", scope);
				// The server name is kept as its own property beside the table's name.
				table.setProperty("other:dominoformname", name);
				tables.add(table);
			}
		}, paths, mapping, new Hashtable<String, String>(), "get", true, null);
		return tables.toArray(new TableInfo[0]);
	}
}
