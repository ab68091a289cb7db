/*
 * Connector for URLs that mention kafka. It enables ALTER support when it initializes, turns
 * modify statements that carry an output clause into a SELECT over the same table, and strips
 * column alterations from ALTER requests before the base class handles them.
 */
package SelraNia;

public class ApacheKafkaConnector extends ConnectorBase {

	public ApacheKafkaConnector(ConnectionContext connector) {
		super(connector);
	}
	
	@Override
	public String getDriverName() {
		return "ApacheKafka";
	}

	@Override
	protected void initialize(boolean doPooling) throws Exception {
		super.initialize(doPooling);
		allowAlterStatement();
	}
	
	public static boolean acceptsUrl(String url) {
		// Null or empty URLs are rejected first. Otherwise a URL matches if it contains either the
		// word kafka or the driver class name.
		return !Util.isNullOrEmpty(url) && (Util.textContains(url, "kafka") || Util.textContains(url, "cdata.jdbc.apachekafka.ApacheKafkaDriver"));
	}
	
	private void allowAlterStatement() {
		capabilities = newCapabilities();
		capabilities.alterSupported = true;
		// The copy is one slot longer than the current list, and ALTER fills the last slot. For
		// example, three statements become four, with ALTER at index 3.
		String[] newSupportedStatements = new String[capabilities.supportedStatements.length + 1];
		System.arraycopy(capabilities.supportedStatements, 0, newSupportedStatements, 0, capabilities.supportedStatements.length);
		newSupportedStatements[newSupportedStatements.length - 1] = "ALTER";
		capabilities.supportedStatements = newSupportedStatements;
		capabilities.readOnlySchema = false;
		capabilities.schemaEditable = true;
	}
	
	@Override
	public String getQueryResult(SqlStatement q) throws Exception {
		// Only modify statements whose clause is an OutputClause are rewritten. All other
		// statements go to the base class unchanged.
		if (q instanceof ModifyStatement && ((ModifyStatement)q).getClause() instanceof OutputClause) {
			OutputClause clause = (OutputClause)((ModifyStatement)q).getClause();
			TableInfo tableInfo = q.getTable();
			// Answer with a SELECT of the table's columns (without Offset, Timestamp and Partition) and the clause's columns.
			ColumnInfo[] desc = getColumns(tableInfo.getCatalog(), tableInfo.getSchema(), tableInfo.getName(), (String) null);
			SelectStatement selectQuery = new SelectStatement(null);
			selectQuery.setTable(tableInfo);
			SqlList<ColumnExpression> columns = new SqlList<>();
			for (ColumnInfo column : desc) {
				if (!Util.textEquals(column.getName(), "Offset") && !Util.textEquals(column.getName(), "Timestamp") && !Util.textEquals(column.getName(), "Partition"))
					columns.add(ColumnExpressionFactory.fromColumn(column));
			}
			// The clause's own columns are appended after the table columns, so they come last in
			// the SELECT.
			for (ColumnExpression expression : clause.getColumns())
				columns.add(expression);
			
			selectQuery.setColumns(columns);
			
			return super.getQueryResult(selectQuery);
		}
		return super.getQueryResult(q);
	}
	
	@Override
	public FilterResult filterAlterStatement(SqlQuery origQuery, TableInfo tableInfo, FilterMode origFilterMode) throws Exception {
		// The mode is copied, so the caller's flags stay as they were.
		FilterMode filterMode = origFilterMode.copy();
		// Column alterations are blocked: clear the corresponding flags and report it.
		if (filterMode.has(1)) {
			filterMode.flags &= ~8;
			filterMode.flags &= ~0x20;
			filterMode.flags &= ~4;
			filterMode.flags &= ~0x10;
			// The issue is logged, but processing still goes on with the reduced mode instead of
			// failing.
			logIssue(2, ErrorCodes.UNSUPPORTED_OPERATION.format(getLocale()), "The column data type/size/drop/name alteration are disabled.", new Object[0]);
		}
		return super.filterAlterStatement(origQuery, tableInfo, filterMode);
	}
}
