package SelraNia;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * Base of the target-database dialects: works over the context's JDBC connection, writes
 * statements as the SQL text the target runs, reads its columns, types and reserved names, runs
 * queries, copies rows into temp tables and logs to the context's logger.
 */
public abstract class ConnectorBase {
	protected Connection connection;
	protected TraceLogger logger;
	protected Capabilities capabilities;
	protected SqlDialect dialect = SqlDialect.DEFAULT;

	public ConnectorBase(ConnectionContext context) {
		// Taken once at construction; a later change to the context is not followed.
		connection = context.getTargetConnection();
		logger = context.getLogger();
	}

	public abstract String getDriverName();

	/**
	 * The base set-up: fresh capabilities and the target's identifier quoting. firstConnection tells
	 * whether this is the pool's first connection.
	 */
	protected void initialize(boolean firstConnection) throws Exception {
		// Rebuilt on each call, so anything set on the old object is lost.
		capabilities = newCapabilities();
		// Quoting comes from the live connection, so the connection must be set first. Until this
		// runs, the default dialect quotes.
		dialect = SqlDialect.forConnection(connection);
	}

	public Capabilities newCapabilities() {
		return new Capabilities();
	}

	public Locale getLocale() {
		return Locale.getDefault();
	}

	public void logIssue(int level, String code, String message, Object[] args) {
		if (logger != null) {
			logger.log(level, code, message, args);
		}
	}

	public void log(int level, String message, Object[] args) {
		logIssue(level, null, message, args);
	}

	/** The target's columns of a table, by JDBC metadata (the names are patterns; null for all). */
	public ColumnInfo[] getColumns(String catalog, String schema, String table, String column) throws SQLException {
		List<ColumnInfo> list = new ArrayList<ColumnInfo>();
		// The metadata result is closed even when reading a row fails.
		try (ResultSet rs = connection.getMetaData().getColumns(catalog, schema, table, column)) {
			while (rs.next()) {
				// The names are patterns, where "_" matches any character: keep the table's own columns.
				if (table != null && !table.equals(rs.getString("TABLE_NAME"))) {
					continue;
				}
				// Only name, type and size are read, so isPrimaryKey stays false.
				list.add(new ColumnInfo(rs.getString("COLUMN_NAME"), rs.getInt("DATA_TYPE"), rs.getInt("COLUMN_SIZE")));
			}
		}
		return list.toArray(new ColumnInfo[0]);
	}

	/**
	 * The SQL text the target runs for a statement: a SELECT of columns from one table, without
	 * criteria. Other statements can not be written here.
	 */
	public String getQueryResult(SqlStatement q) throws Exception {
		// Only a criteria-free SELECT of one table is written; both criteria forms, getCriteria
		// and where, are refused.
		if (!(q instanceof SelectStatement) || q.getTable() == null || q.getCriteria() != null || ((SelectStatement) q).where != null) {
			throw Errors.create("The {0} can not be written as SQL for {1}.", q.getClass().getSimpleName(), getDriverName());
		}
		StringBuilder sb = new StringBuilder();
		for (Object item : q.getColumns()) {
			// Any item that is not a plain column fails the whole statement.
			if (!(item instanceof SqlColumn)) {
				throw Errors.create("The column {0} can not be written as SQL.", item);
			}
			SqlColumn column = (SqlColumn) item;
			// The first column starts the text with SELECT; the others follow a comma.
			sb.append(sb.length() > 0 ? ", " : "SELECT ");
			if (!SettingsReader.isNullOrEmpty(column.getTable())) {
				sb.append(quoteIdentifier(column.getTable())).append('.');
			}
			sb.append(quoteIdentifier(column.getName()));
		}
		// An empty column list selects all. Example: columns a and t.b give SELECT a, t.b FROM the
		// table, each part quoted.
		return (sb.length() > 0 ? sb : "SELECT *") + " FROM " + quoteTable(q.getTable());
	}

	/** The base lets an ALTER through as the mode says. */
	public FilterResult filterAlterStatement(SqlQuery origQuery, TableInfo tableInfo, FilterMode filterMode) throws Exception {
		return new FilterResult(filterMode);
	}

	/** The identifier quoted for the target (a quoted one is kept). */
	public String quoteIdentifier(String name) {
		return dialect.quoteIdentifier(name);
	}

	/** The table's text: its parts quoted and joined with dots. */
	public String quoteTable(TableInfo table) {
		return dialect.quoteTable(table);
	}

	/** The target's reserved words, from its metadata. */
	public ReservedNames getReservedNames() {
		ReservedNameList list = new ReservedNameList();
		try {
			// JDBC lists only the keywords that are not also SQL:2003 keywords, separated by
			// commas.
			list.addAll(connection.getMetaData().getSQLKeywords().split(","));
		} catch (SQLException e) {
			// A failed read logs at level 2 and gives an empty list instead of failing.
			log(2, "Unable to read the reserved words: {0}", new Object[] { SettingsReader.getErrorMessage(e) });
		}
		return list;
	}

	/** The target's type table, from its metadata's type info. */
	protected Vector getTypes() throws SQLException {
		Vector types = new Vector();
		try (ResultSet rs = connection.getMetaData().getTypeInfo()) {
			while (rs.next()) {
				TargetDataType type = new TargetDataType();
				type.name = type.nativeName = rs.getString("TYPE_NAME");
				type.dataType = rs.getInt("DATA_TYPE");
				// PRECISION is the largest size the type takes.
				type.maxSize = rs.getInt("PRECISION");
				type.createParams = rs.getString("CREATE_PARAMS");
				type.createFormat = type.name;
				if (!SettingsReader.isNullOrEmpty(type.createParams)) {
					// Parameters with a comma take two values. Example: "precision,scale" on
					// DECIMAL gives "DECIMAL({0},{1})".
					type.createFormat += type.createParams.contains(",") ? "({0},{1})" : "({0})";
				}
				int searchable = rs.getInt("SEARCHABLE");
				// typePredBasic allows every WHERE search except LIKE; only typePredNone makes the
				// type unsearchable.
				type.basicSearchOnly = searchable == DatabaseMetaData.typePredBasic;
				type.searchable = searchable != DatabaseMetaData.typePredNone;
				types.add(type);
			}
		}
		return types;
	}

	/** Runs a query with a timeout in seconds (0: none), at most the result's maxRows rows when one is given. */
	public void executeQuery(TargetQuery request, ResultOptions result, int timeout) throws SQLException {
		SqlQuery query = request.query;
		log(4, "Running the {0} query: {1}", new Object[] { query.getKind(), query.getText() });
		try (PreparedStatement ps = connection.prepareStatement(query.getText())) {
			// The fetch size is only a hint to the driver.
			ps.setFetchSize(request.fetchSize);
			ps.setQueryTimeout(timeout);
			if (result != null) {
				// A maxRows of 0 means no limit, as JDBC defines it.
				ps.setMaxRows(result.maxRows);
			}
			// execute rather than executeQuery, so CREATE and DROP run too. Any result is
			// discarded when the statement closes.
			ps.execute();
		}
	}

	/** Copies the rows of a select into a temp table, in batches, in a transaction. */
	public WriteResult insertIntoTempTable(ResultCursor select, SqlTable tblTemp, WriteOptions options) throws Exception {
		ColumnInfo[] columns = select.getColumns();
		Integer[] positions = new Integer[columns.length];
		for (int n = 0; n < columns.length; n++) {
			// Each column goes to its own position, so all are written in order.
			positions[n] = n;
		}
		// A timeout of 0 means no query timeout.
		return new BulkInsertStatement(new DatabaseConnection(connection), logger, 0).executeUpsert(select, tblTemp, columns, positions, options);
	}

	/**
	 * Creates a temp table, named as the owner table, with the original's columns (CREATE TABLE AS
	 * a select of no rows), dropping it first when asked.
	 */
	public SqlTable createTempTable(SqlTable tblOriginal, SqlTable tblOwner, boolean drop, WriteOptions options) throws Exception {
		// The temp table takes the owner's full name, not the original's.
		SqlTable temp = SqlTable.qualified(tblOwner.getCatalog(), tblOwner.getSchema(), tblOwner.getName()).build();
		if (drop) {
			// IF EXISTS keeps a first run, with no table yet, from failing.
			executeQuery(new TargetQuery(new SqlQuery("DROP TABLE IF EXISTS " + quoteTable(temp), null, QueryKind.UNKNOWN), 1), null, 0);
		}
		// WHERE 1 = 0 copies the columns but no rows.
		executeQuery(new TargetQuery(new SqlQuery("CREATE TABLE " + quoteTable(temp) + " AS SELECT * FROM " + quoteTable(tblOriginal) + " WHERE 1 = 0", null, QueryKind.CREATE), 1), null, 0);
		return temp;
	}
}
