package SelraNia;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A writer's connection to the target: wraps its JDBC connection (getConnection()), builds the
 * INSERT and upsert (MERGE ... KEY) statements with values as parameters, and offers the bulk copy
 * handlers registered on it. cursorFactory makes the cursors of rows held for a bulk copy.
 */
public class DatabaseConnection {
	/**
	 * Shared by all connections, so each gets a distinct id even across threads.
	 */
	private static final AtomicInteger ids = new AtomicInteger();

	private final Connection jdbc;
	/**
	 * Ids start at 1 and follow the order the connections were created.
	 */
	private final int id = ids.incrementAndGet();
	private final SqlDialect dialect;
	private final Map<String, BulkCopyHandler> handlers = new HashMap<String, BulkCopyHandler>();
	/**
	 * Public so a caller can swap the cursor type; the default makes a ResultCursor over the rows.
	 */
	public CursorFactory cursorFactory = ResultCursor::new;

	public DatabaseConnection(Connection jdbc) throws SQLException {
		this.jdbc = jdbc;
		// The dialect is chosen once, from this connection, and does all the quoting below.
		dialect = SqlDialect.forConnection(jdbc);
	}

	/** Writes on one JDBC connection run one at a time, locked on it. */
	public Object getLock() {
		// Callers synchronize on the JDBC connection itself, so every wrapper of the same
		// connection shares the lock.
		return jdbc;
	}

	public int getId() {
		return id;
	}

	public Connection getConnection() {
		return jdbc;
	}

	public boolean isAutoCommit() throws SQLException {
		return jdbc.getAutoCommit();
	}

	public void setAutoCommit(boolean autoCommit) throws SQLException {
		jdbc.setAutoCommit(autoCommit);
	}

	public void commit() throws SQLException {
		jdbc.commit();
	}

	public void rollback() throws SQLException {
		jdbc.rollback();
	}

	public PreparedStatement prepareStatement(String sql) throws SQLException {
		return jdbc.prepareStatement(sql);
	}

	/**
	 * MERGE INTO table (columns with a remote position) KEY (those of them that are primary keys)
	 * VALUES (?, ...); without key columns the table's primary key decides.
	 */
	public PreparedStatement prepareUpsert(SqlTable table, ColumnInfo[] columns, Integer[] remoteCols) throws SQLException {
		StringBuilder names = new StringBuilder(), keys = new StringBuilder(), params = new StringBuilder();
		for (ColumnInfo column : TransactionHelper.remoteColumns(columns, remoteCols)) {
			String name = dialect.quoteIdentifier(column.getName());
			names.append(names.length() > 0 ? ", " : "").append(name);
			// One placeholder per named column, so bindValues must get the values in the same
			// order.
			params.append(params.length() > 0 ? ", ?" : "?");
			// Example, quoting aside: columns id (a key) and name give MERGE INTO t (id, name)
			// KEY(id) VALUES (?, ?).
			if (column.isPrimaryKey) {
				keys.append(keys.length() > 0 ? ", " : "").append(name);
			}
		}
		return jdbc.prepareStatement("MERGE INTO " + dialect.quoteTable(table) + " (" + names + ")"
				+ (keys.length() > 0 ? " KEY(" + keys + ")" : "") + " VALUES (" + params + ")");
	}

	public void bindValues(PreparedStatement statement, Object[] values) throws SQLException {
		for (int i = 0; i < values.length; i++) {
			// JDBC parameters count from 1, so values[0] binds the first placeholder.
			statement.setObject(i + 1, values[i]);
		}
	}

	/** A write to a table starts here and ends in afterWrite; the connection keeps nothing for it. */
	public void beforeWrite(SqlTable table, WriteOptions options) {
	}

	public void afterWrite(SqlTable table, WriteOptions options) {
	}

	public void registerBulkCopyHandler(String name, BulkCopyHandler handler) {
		// A second handler under the same name replaces the first.
		handlers.put(name, handler);
	}

	/** The bulk copy handler registered under the name when bulk copy is allowed, else null. */
	public BulkCopyHandler getBulkCopyHandler(String name, boolean allowed) {
		// A null name never matches, so no lookup is made for it.
		return allowed && name != null ? handlers.get(name) : null;
	}

	/** INSERT INTO table (names) VALUES (?, ...): each value is a parameter (such as @p1). */
	public String getInsertSql(InsertStatement insert) {
		StringBuilder names = new StringBuilder(), params = new StringBuilder();
		for (Object item : insert.getColumns()) {
			// Every column item must be a ColumnValue; any other item fails the cast.
			ColumnValue value = (ColumnValue) item;
			names.append(names.length() > 0 ? ", " : "").append(dialect.quoteIdentifier(value.getName()));
			// Example, quoting aside: columns a and b give INSERT INTO t (a, b) VALUES (?, ?).
			params.append(params.length() > 0 ? ", ?" : "?");
		}
		return "INSERT INTO " + dialect.quoteTable(insert.getTable()) + " (" + names + ") VALUES (" + params + ")";
	}
}
