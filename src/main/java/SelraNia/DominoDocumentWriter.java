/*
 * Turns a parsed write statement into one JSON POST request and maps the service's replies back
 * into rows. prepare reads the statement and picks either single-document mode or bulk mode, where
 * rows come from a stored row set named by the source query. It builds the body with
 * buildPostData, then passes itself to a RecordFetcher as the handler. handleResponse turns a
 * reply into a result row, either emitted at once for a single document or collected in responses
 * and stored as a bulk row set after the fetch returns.
 */
package SelraNia;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

public class DominoDocumentWriter extends RestHandler implements RequestHandler, ResponseHandler {
	RecordFetcher bulkCreator;
	SqlQuery query;
	ColumnIndex fieldMap = new ColumnIndex();
	SqlList<ColumnValue> columns = new SqlList<ColumnValue>();
	
	boolean bulkMode = false;
	String unid = null;
	BulkRowsManager bulkSession;
	ResultCursor bulkRows;
	ColumnMapping bulkWriter;
	/**
	 * Result rows gathered by handleResponse in bulk mode and stored after the fetch in prepare.
	 */
	Vector<Row> responses = new Vector<Row>();
	
	@Override
	public void prepare(HandlerContext ci) throws QueryException {
		initialize(ci);
		
		// parse SQL statement and get optional database name and optional form name from SQL statement
		query = (SqlQuery)ci.getAttribute("query");
		sourceTable = query.getOriginalStatement().getTableName();
		SqlTable tbl = query.getOriginalStatement().getTable();
		String tblName = tbl != null ? tbl.getSchema() : null;

		// get bulk rows
		if (query.getOriginalStatement().getSubquery() != null) {
			// A source query on the statement switches to bulk mode; its table name is kept as the
			// bulk row set id.
			bulkMode = true;
			unid = query.getOriginalStatement().getSubquery().getTableName();
		}
		
		// bulkRows and bulkWriter must exist before buildPostData runs, since the bulk branch
		// reads both.
		if (bulkMode) {
			bulkSession = connection.getBulkRowsManager();
			try {
				bulkRows = bulkSession.openCursor(SqlTable.named(unid).build());
				SqlList cols = query.getOriginalStatement().getSubquery().getColumnNames();
				columns = query.getOriginalStatement().getAssignments();
				bulkWriter = new ColumnMapping(bulkRows, cols, columns, SqlTable.named(sourceTable).build(), connection);
			}
			catch (Exception e) {
				throw Errors.wrap((Throwable) e);
			}
		}
		else {
			// get columns to write
			columns = query.getOriginalStatement().getAssignments();
		}
		
		// read field map for use later
		fieldMap = SettingsParser.getCriteriaInfo(connection, null, tblName, sourceTable);

		// read database scope from configuration 
		TableInfo begDom = SettingsParser.getDataSource(connection, null, tblName, sourceTable, true, false);
		// The scope is stored before the URL is built because it becomes the dataSource query
		// parameter.
		settings.set("DatabaseScope", begDom.getProperty("other:scope"));
		
		// rewrite form name
		String passedFormName = begDom.getProperty("other:dominoformname");
		if (!SettingsReader.isNullOrEmpty(passedFormName))
			sourceTable = passedFormName;

		// read baseURL
		String baseUrl = settings.get("baseURL");

		// determine URL to load
		String trgurl = "";
		if (bulkMode) {
			trgurl = baseUrl + "bulk/create";
		}
		else {
			trgurl = baseUrl + "document";
		}

		UrlBuilder urlGenerator = new UrlBuilder(trgurl);
		urlGenerator.addParameter("dataSource", settings.get("DatabaseScope"));
		String finalUrl = urlGenerator.toString();

		settings.set("Url", finalUrl);
		settings.set("postdata", buildPostData());
		ArrayList listScopes = new ArrayList();
		Hashtable dummyVariableHashtable = new Hashtable();
		Hashtable httpHeaderHashtable = new Hashtable();

		listScopes.add("/");
		bulkCreator = new RecordFetcher();
		bulkCreator.fetch(output, settings, this, listScopes, dummyVariableHashtable, httpHeaderHashtable, "post", false, null);
		
		// By now the fetch has returned, so responses holds whatever handleResponse collected; the
		// rows are stored with a single unid column.
		if (bulkMode) {
			// the bulk result rows carry the unid column
			ColumnInfo[] cols2 = new ColumnInfo[1];
			cols2[0] = new ColumnInfo("unid", Types.VARCHAR, 50);

			SettingsParser.storeResults(cols2, bulkSession, responses);
		}
	}

	private String buildPostData() throws QueryException {
		JsonBuilder json = new JsonBuilder();
		json.setFormatted(true);

		if (bulkMode) {
			int rowCounter = 0;

			while (bulkRows.next()) {
				int colCounter = 0;
				for (ColumnInfo col : bulkRows.getColumns()) {
					int idx = bulkRows.indexOf(col.getName());
					// Columns are matched by name, so idx points into the mapping's formColumns; a
					// null entry means no target field, and the column is skipped.
					ColumnInfo destScope = bulkWriter.formColumns[idx];
					String value = bulkRows.getString(idx);
					
					// The form name is written for each column, before the skip check, so every
					// row carries it even when no column maps.
					json.put("/json/" +
							"documents" + "["+rowCounter+"]" + "/" +
							"Form", sourceTable, JsonValueType.STRING);
					if (destScope == null) {
						continue;
					}
					
					if (!SettingsReader.isNullOrEmpty(destScope.getProperty("other:aggregate"))) {
						// format values as multiple
						if (value.length() >= 2 && value.charAt(0) != '[' && value.charAt(value.length() -1) != ']') {
							// Wrapping happens only for values of two or more characters that
							// neither start with '[' nor end with ']': ab is escaped and wrapped
							// in brackets, while [ab] or [ab stays as is. The text then goes in
							// raw, not as a quoted string.
							value = '[' + SettingsReader.escapeValue(value) + ']';
						}

						json.putRaw("/json/" + "documents" + "["+rowCounter+"]" + "/" + destScope.getProperty("other:internalcolumnname"), value);
					}
					else {					
						json.put("/json/" +
								"documents" + "["+rowCounter+"]" + "/" +
								destScope.getProperty("other:internalcolumnname"), value,
								SettingsParser.toJsonType(destScope.getSqlType(), JsonValueType.STRING));
					}
					colCounter++;
				}

				rowCounter++;
			}

		}
		else {
			// write form name
			json.put("/json/Form", sourceTable, JsonValueType.STRING);
			
			for (ColumnValue col : columns) {
				ValueWriter v = new ValueWriter();
				SettingsParser.writeValue((Expression)col.getExpression(), v);
				
				// get field info
				ColumnInfo cs = fieldMap.getColumn(col.getName());
				// Every assigned column must be known to the field map; an unknown name aborts the
				// request before the fetch is started.
				if (cs == null) {
					throw QueryErrors.create("Unknown column {0}", col.getName());
				}

				if (!SettingsReader.isNullOrEmpty(cs.getProperty("other:aggregate"))) {
					// format values as multiple
					if (v.getText().length() >= 2 && v.getText().charAt(0) != '[' && v.getText().charAt(v.getText().length() -1) != ']') {
						v.setText('[' + SettingsReader.escapeValue(v.getText()) + ']');
					}

					json.putRaw("/json/" + cs.getProperty("other:internalcolumnname"), v.getText());
				}
				else {					
					json.put("/json/" + cs.getProperty("other:internalcolumnname"), v.getText(), SettingsParser.toJsonType(cs.getSqlType(), JsonValueType.STRING));
				}
			}
		}
		return json.toString();
	}

	@Override
	public void handleResponse(HandlerContext ci) throws QueryException {
		Row srcRSI = ci.getJsonResponse();
		Row dstRSI = ci.getMappedResponse();
		dstRSI.setDetached(true);

		// copy processed header to result set
		SettingsReader.copyRow(srcRSI, dstRSI, false);
		
		if (bulkMode) {
			String unid = dstRSI.get("@meta.unid");
			// A reply carrying @meta.unid counts as one created document; without it the row
			// reports failure with the reply's message and the source status.
			if (!SettingsReader.isNullOrEmpty(unid)) {
				dstRSI.put("unid", unid);
				dstRSI.put("Success", "True");
				dstRSI.put("AffectedRows", "1");
			}
			else {
				dstRSI.put("Success", "False");
				dstRSI.put("AffectedRows", "0");
				dstRSI.put("ErrorMessage", dstRSI.get("message"));
				dstRSI.put("ErrorStatusCode", srcRSI.get("status"));
			}
			
			this.responses.add(dstRSI);
		}
		else {
			// Single-document mode always reports one affected row and emits the row immediately.
			ci.setVariable("@affectedrows", "1");
			ci.emitRow();
		}
	}

	@Override
	public String getServiceName() {
		return null;
	}
}
