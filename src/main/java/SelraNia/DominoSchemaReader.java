package SelraNia;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * Reads Domino forms and views and writes one metadata row per column, plus a unid key column for
 * each table.
 */
public class DominoSchemaReader extends MetadataReader implements CatalogSource, RowHandler {
	
	RecordFetcher fetcher;
	
	private String currentTitle = "";
	ArrayList<Row> currentRows;
	ArrayList<String> multiValuedColumns;
	Hashtable<String, ArrayList<Row>> rowsByTitle;
	
	// Domino requires scanning the table to derive the structure.
	
	private TypeCollector columnTypeCollector;
	// When set, sample up to RowScanDepth rows (30 by default); otherwise a single row.
	private boolean useRowScan = true;
	// Set while sampling rows, so collectRow records their values.
	private boolean collectingRows = false;

	private TableInfo[] scopeViews;
	// Maps each Domino form name to its table name in the current scope.
	Hashtable<String, String> formNames = new Hashtable<String, String>();
	
	// The table currently being described.
	private String currentTable;
	
	// Tables that come from views; they are described as read-only.
	private ArrayList<String> viewNames = new ArrayList<String>();
	
	@Override
	public void loadMetadata(RowStream rowOut) throws MetadataException {
    	begin(rowOut);
    	String originalTableName = stream.getCriterion("TableName");
    	// A missing TableName criterion becomes an empty filter, which lets every table through.
    	tableFilter = Util.isNullOrEmpty(originalTableName) ? "" : originalTableName;
    	// Any TypeDetectionScheme other than RowScan turns sampling off, and view columns are then
    	// described as strings.
    	useRowScan = Util.textEquals(settings.get("TypeDetectionScheme"), "RowScan");
    	
		String originalScope = settings.get("DatabaseScope");
    	try {
    	    // A scope is set: load its tables only.
	    	if (!Util.isNullOrEmpty(originalScope)) {
	    		loadSelectedTables();
	    	} else {
	    		// Otherwise go through every scope, or only the one named by SchemaName.
	        	String wantedSchemaName = stream.getCriterion("SchemaName");
			    ArrayList<String> scopes = Scopes.list(stream, settings);
			    for (int i=0; i<scopes.size(); i++) {
			    	String scope = scopes.get(i);
			    	if (Util.isNullOrEmpty(wantedSchemaName) || Util.textEquals(scope, wantedSchemaName)) {
				    	// DatabaseScope is overwritten for each scope in turn, because
				    	// loadSelectedTables and the URL builders read the scope from settings.
				    	settings.set("DatabaseScope", scope);
			    		loadSelectedTables();
			    	}
			    }
	    	}
    	} finally {
    		// Restore the original scope; a missing one is stored as an empty string.
    		settings.set("DatabaseScope", originalScope != null ? originalScope : "");
    	}
	}

    // Load the forms and/or views of the current scope.
    private void loadSelectedTables() throws MetadataException {
    	// The maps are reset for each scope so that names from an earlier scope do not leak into
    	// this one.
    	formNames = new Hashtable<String, String>();
    	viewNames = new ArrayList<String>();
    	if (tableKind == TableKind.Forms) {
    		describingViews = false;
			loadForms();
		} else if (tableKind == TableKind.Views) {
    		describingViews = true;
    		loadViews();
		} else {
    		describingViews = false;
			loadForms();
    		describingViews = true;
			loadViews();
		}
    }
	
    // This loads up the data structure with information from the scope. It looks through the scope for
    // items with a dominoformname and adds them to the formNames hashtable.
    private void indexScopeViews() throws MetadataException {
		String scope = settings.get("DatabaseScope");
    	for (TableInfo view : scopeViews) {
    		// An empty scope accepts every descriptor; otherwise only descriptors whose
    		// other:scope matches are indexed.
    		if (Util.isNullOrEmpty(scope) || Util.textEquals(view.getProperty("other:scope"), scope)) {
   			 	String formName = view.getProperty("other:dominoformname");
   			 	// Descriptors without a Domino form name are not indexed, so their tables are
   			 	// skipped later.
   			 	if (formName != null) {
   			 		formNames.put(formName, view.getName());
   			 		if (Util.textEquals(view.getType(), "View")) {
   			 			viewNames.add(view.getName());
   			 		}
   			 	}
   		 	}
    	}
    }
	
	// Describe views through the lists endpoint; their column types come from sampled rows.
	private void loadViews() throws MetadataException {
		// While this is false, collectRow groups the returned rows by title instead of feeding the
		// type collector.
		collectingRows = false; // Don't collect rows yet.
	    try {
	    	scopeViews = source.listViews(connection, settings.get("DatabaseScope"), null);
	    	indexScopeViews();
	    } catch (Exception e) {
	    	throw Errors.wrap((Throwable) e);
	    }
	    
		rowsByTitle = new Hashtable<String, ArrayList<Row>>();
    	String url = settings.get("baseURL") + "lists";
    	UrlBuilder urlBuilder = new UrlBuilder(url);
    	urlBuilder.addParameter("type", "views");
    	urlBuilder.addParameter("dataSource", settings.get("DatabaseScope"));
		urlBuilder.addParameter("columns", "true");
    	url = urlBuilder.toString();
    	settings.set("Url", url);
		ArrayList<String> ignore = new ArrayList<String>();
		Hashtable<String,String> mapping = new Hashtable<String,String>();
		Hashtable<String,String> offline = new Hashtable<String,String>();

		ignore.add("/");
		ignore.add("/columns/");

		mapping.put("/title", "title");
		mapping.put("/columns/name", "columnname");
		mapping.put("/columns/title", "columntitle");

		try {
			fetcher = new RecordFetcher();
			fetcher.fetch(stream, settings, this, ignore, mapping, offline, "get", true, null);
		} catch (Exception e) {
			throw Errors.wrap(e, new ErrorContext(ErrorCategory.METADATA, 
				stream.currentRow().get("message")));
		}
		describeRowScanColumns();
	}
	
	// Describe forms through the scope endpoint; their field types come from the form definitions.
	private void loadForms() throws MetadataException {
	    try {
	    	scopeViews = source.listForms(connection, settings.get("DatabaseScope"), null);
	    	indexScopeViews();
	    } catch (Exception e) {
	    	throw Errors.wrap((Throwable) e);
	    }
	    
		rowsByTitle = new Hashtable<String, ArrayList<Row>>();
    	String url = settings.get("baseURL") + "scope";
    	UrlBuilder urlBuilder = new UrlBuilder(url);
    	urlBuilder.addParameter("dataSource", settings.get("DatabaseScope"));
    	url = urlBuilder.toString();
    	settings.set("Url", url);
		ArrayList<String> ignore = new ArrayList<String>();
		Hashtable<String,String> mapping = new Hashtable<String,String>();
		Hashtable<String,String> offline = new Hashtable<String,String>();

		ignore.add("/forms/");
		ignore.add("/forms/formModes");
		ignore.add("/forms/formModes/fields");

		mapping.put("/forms/formName", "title");
		mapping.put("/forms/formModes/fields/name", "columnname");
		mapping.put("/forms/formModes/modeName", "mode");
		mapping.put("/forms/formModes/fields/type", "type");
		mapping.put("/forms/formModes/fields/format", "format");
		mapping.put("/forms/formModes/fields/fieldAccess", "access");

		try {
			fetcher = new RecordFetcher();
			fetcher.fetch(stream, settings, this, ignore, mapping, offline, "get", true, null);
		} catch (Exception e) {
			throw Errors.wrap(e, new ErrorContext(ErrorCategory.METADATA, 
				stream.currentRow().get("message")));
		}

		describeFormColumns();
	}
	
	// For forms, fill the table with the descriptor(s) from the collectRow callback method. 
	private void describeFormColumns() throws MetadataException {
		for (String title : rowsByTitle.keySet()) {
			String formName = formNames.get(title);
			// Titles with no form name are skipped. A non-empty filter must match either the title
			// or the mapped table name.
			if (formName == null || (!Util.isNullOrEmpty(tableFilter) && !Util.textEquals(tableFilter, title) && !Util.textEquals(tableFilter, formName))) continue;
			currentTable = formName;
			addUnidColumn(currentTable);
			for (Row column : rowsByTitle.get(title)) {
				String columnName = column.get("columnname");
				if (Util.isNullOrEmpty(columnName)) continue;
				boolean isArray = false;
				String internalColumnName = columnName;
				boolean isWritable = false;
				
				String dataTypeName = column.get("type");

				String format = column.get("format");

				String access = column.get("access");

				// An Array field is described as a string array; otherwise a non-empty format
				// overrides the raw type.
				if (Util.textEquals(dataTypeName, "Array")) {
					isArray = true;
					dataTypeName = "string";
				} else if (!Util.isNullOrEmpty(format)) {
					dataTypeName = toDataTypeName(format);
				}

				if (Util.textEquals(access, "RW") 
					|| Util.textEquals(access, "WO")
					) {
					isWritable = true;
				}

				addColumnDescriptor(currentTable, columnName, internalColumnName, dataTypeName, isArray, isWritable);
			}
		}
	}
	
	// Fetch sample rows of a view so their values can be typed.
	private void fetchSampleRows(RowStream rowOut, String title) throws MetadataException {
		// Without row scan a single row is still fetched; the default depth of 30 applies when
		// RowScanDepth is absent or cannot be parsed.
		int depth = 1;
		if (useRowScan) {
			depth = Util.parseInt(settings.get("RowScanDepth"), 30);
		}
		String url = settings.get("baseURL") + "lists/" + Util.urlEncode(title);
		UrlBuilder urlb = new UrlBuilder(url);
		urlb.addParameter("count", Util.intToString(depth));
		urlb.addParameter("dataSource", settings.get("DatabaseScope"));
    	url = urlb.toString();
    	settings.set("Url", url);
		ArrayList<String> ignore = new ArrayList<String>();
		Hashtable<String,String> mapping = new Hashtable<String,String>();
		Hashtable<String,String> union = new Hashtable<String,String>();
		ignore.add("/");

		try {
			fetcher = new RecordFetcher();
			fetcher.fetch(stream, settings, this, ignore, mapping, union, "get", false, null);
		} catch (Exception e) {
			throw Errors.wrap(e, new ErrorContext(ErrorCategory.METADATA, 
				stream.currentRow().get("message"))).setLogged(false);
		}
	}

	// When operating on views, go through each result row from callback and fill in
	// the description table with what's found.
	private void describeRowScanColumns() throws MetadataException {
		// This is set before any sample fetch, so collectRow sends those rows to the type
		// collector instead of rowsByTitle.
		collectingRows = true;
		for (String title : rowsByTitle.keySet()) {
			String formName = formNames.get(title);
			if (formName == null || (!Util.isNullOrEmpty(tableFilter) && !Util.textEquals(tableFilter, title) && !Util.textEquals(tableFilter, formName))) continue;
			currentTable = formName;
			addUnidColumn(currentTable);
			// A fresh collector and multi-value list for each view keep types from one view out of
			// the next.
			columnTypeCollector = new TypeCollector();
			// Columns seen with more than one value are described as strings.
			multiValuedColumns = new ArrayList<String>();
			fetchSampleRows(stream, title);
			Hashtable<String, TypeInfo> columns = columnTypeCollector.getTypes();	
			for (Row rowFromView : rowsByTitle.get(title)) {
				String columnName;
				String internalColumnName;
				// usedisplaynames defaults to true; the title is used when present, and lookups
				// always go by the internal name.
				if (Util.parseBoolean(settings.get("usedisplaynames"), true)) {
					columnName = !Util.isNullOrEmpty(rowFromView.get("columntitle")) ? rowFromView.get("columntitle") : rowFromView.get("columnname");
					internalColumnName = rowFromView.get("columnname");
				} else {
					columnName = rowFromView.get("columnname");
					internalColumnName = columnName;
				}
				boolean isArray = false;
	
				String dataTypeName = "string";
				if (columns.containsKey(internalColumnName)) {
					TypeInfo type = columns.get(internalColumnName);
					dataTypeName = type.getTypeName();
				} 
				// A multi-valued column becomes a string array even when a narrower type was
				// detected.
				if (multiValuedColumns.contains(internalColumnName)) {
					isArray = true;
					dataTypeName = "string";
				}
		
				addColumnDescriptor(currentTable, columnName, internalColumnName, dataTypeName, isArray, false);
			}
		}
	}
	
	// Write to the metadata stream.
	private void addColumnDescriptor(String tableName, String columnName, String internalColumnName, String dataTypeName, boolean isArray, boolean isWritable) throws MetadataException {
		stream.setValue("CatalogName", source.getCatalogName());
		stream.setValue("BaseSchemaName", settings.get("DatabaseScope"));
		// Tables listed in viewNames are flagged read-only, so they are neither insertable nor
		// updateable.
		if (Util.listContains((List) viewNames, tableName)) {
			stream.setValue("IsReadOnly", "true");
		}
		stream.setValue("TableName", escapeName(tableName));
		stream.setValue("ColumnName", escapeName(columnName));
		stream.setValue("Description", "The " + columnName + " of the " + tableName + " table.");
		stream.setValue("IsKey", "false");
		stream.setValue("other:isarraycolumn", isArray ? "true" : "false");
		if (isArray) {
			stream.setValue("other:aggregate", internalColumnName);
		} else {
			// This field shouldn't be aggregated.
			stream.setValue("other:aggregate", "");
		}
		if (describingViews) {
			// The column is only typeable if rows are scanned.
			stream.setValue("DataTypeName", useRowScan ? dataTypeName : "string");
		} else {
			stream.setValue("DataTypeName", dataTypeName);
		}
		stream.setValue("other:internalcolumnname", internalColumnName);
		stream.setValue("IsStandardColumn", "false");
		if (isWritable) {
			stream.setValue("IsInsertable", "true");
			stream.setValue("IsUpdateable", "true");
		}
		stream.commitRow();
	}

	// Write the unid field to the metadata stream.
	private void addUnidColumn(String tableName) throws MetadataException {
		stream.setValue("CatalogName", source.getCatalogName());
		stream.setValue("BaseSchemaName", settings.get("DatabaseScope"));
		stream.setValue("TableName", escapeName(tableName));
		stream.setValue("ColumnName", "unid");
		stream.setValue("Description", "The unid of the " + tableName + " table.");
		// The unid is always key column 1 and maps to the internal @unid, with a size of 32.
		stream.setValue("Ordinal", "1");
		stream.setValue("IsKey", "true");
		stream.setValue("DataTypeName", "string");
		stream.setValue("ColumnSize", "32");
		stream.setValue("other:internalcolumnname", "@unid");
		stream.setValue("IsStandardColumn", "true");
		stream.commitRow();
	}

	@Override
	public void collectRow(RowStream rowIn) throws MetadataException {
		Row row = rowIn.currentRow();
		// Views and forms arrive in different shapes.
		if (describingViews) {
			// Just grab each column and its values from the fetcher's callback.
			if (collectingRows) {
				Enumeration fieldNames = Util.enumerate(row.getFieldNames());
				while (fieldNames.hasMoreElements()) {
					String fieldName = (String) fieldNames.nextElement();
					// A field becomes multi-valued when any sampled row holds more than one value
					// for it; only the first value is typed.
					if (row.getValueCount(fieldName)>1) { 
						if (!multiValuedColumns.contains(fieldName)) {
							multiValuedColumns.add(fieldName);
						}
					}
					columnTypeCollector.add(fieldName, row.getValue(fieldName, 0));	
				}
			} else {
				Row row2 = rowIn.newRow();
				// The copy is detached so it remains usable after the stream moves on; rows with
				// no title are dropped.
				row2.setDetached(true);
				Util.copyRow(row, row2, false);
				currentTitle = row2.get("title");
				if (currentTitle == null) return;
				// currentRows is the list last stored for this title when rows with the same title
				// arrive back to back.
				if (rowsByTitle.containsKey(currentTitle)) {
					currentRows.add(row2);
					rowsByTitle.put(currentTitle, currentRows);
				} else {
					currentRows = new ArrayList<Row>();
					currentRows.add(row2);
					rowsByTitle.put(currentTitle, currentRows);
				}
			}
		} else {
			// Only the dql mode of each form is described.
			if (!Util.textEquals(row.get("mode"), "dql")) return;
			Row row2 = rowIn.newRow();
			row2.setDetached(true);
			Util.copyRow(row, row2, false);
			currentTitle = row2.get("title");
			if (currentTitle == null) return;
			if (rowsByTitle.containsKey(currentTitle)) {
				currentRows.add(row2);
				rowsByTitle.put(currentTitle, currentRows);
			} else {
				currentRows = new ArrayList<Row>();
				currentRows.add(row2);
				rowsByTitle.put(currentTitle, currentRows);
			}
		}
	}

	// Map a Domino field format to a driver data type name.
	private String toDataTypeName(String format) {
		
	switch(format) 
		{
		// String
		case "names":
		case "binary":
		case "byte":
		case "password":
		case "richtext":
				return "string";
		case "date":
				return "date";
		case "date-time":
				return "datetime";
		// Integer
		case "int32":
		case "int64":
				return "int";
		default:
				// Unknown formats pass through unchanged as the data type name.
				return format;
		}
	}
	
	@Override
	public String getCatalog() {
		return null;
	}
}
