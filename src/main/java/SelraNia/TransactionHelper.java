package SelraNia;

import java.sql.SQLException;

/**
 * Begins, commits and rolls back a writer's transaction. Transaction modes: 0 each write in a
 * transaction of its own, 1 none (the connection's auto-commit setting rules); force acts
 * whatever the mode.
 */
public class TransactionHelper {
	public static void beginTransaction(DatabaseConnection conn, boolean force, int mode, TraceLogger logger) throws SQLException {
		// With force false and mode 1, auto-commit is left exactly as the connection has it.
		if (force || mode == 0) {
			conn.setAutoCommit(false);
			log(logger, 4, conn, "Transaction started.");
		}
	}

	public static void commitTransaction(DatabaseConnection conn, boolean force, int mode, TraceLogger logger) throws SQLException {
		// Commits only when auto-commit is off and the mode or force allows it, so a mode-1
		// connection is never committed here.
		if ((force || mode == 0) && !conn.isAutoCommit()) {
			conn.commit();
			log(logger, 4, conn, "Transaction committed.");
		}
	}

	/** A failed rollback is logged, so the error that caused it is the one thrown. */
	public static void rollbackTransaction(DatabaseConnection conn, boolean force, int mode, TraceLogger logger, Exception cause) {
		try {
			if ((force || mode == 0) && !conn.isAutoCommit()) {
				conn.rollback();
				log(logger, 2, conn, "Transaction rolled back: {0}", SettingsReader.getErrorMessage(cause));
			}
		} catch (SQLException e) {
			// The rollback failure is logged as an error, never thrown, so the caller still throws
			// the original cause.
			log(logger, 1, conn, "Rollback failed: {0}", SettingsReader.getErrorMessage(e));
		}
	}

	public static void restoreAutoCommit(DatabaseConnection conn, boolean autoCommit) throws SQLException {
		// Auto-commit is only set when it differs from the wanted value.
		if (conn.isAutoCommit() != autoCommit) {
			conn.setAutoCommit(autoCommit);
		}
	}

	/** The target columns of the columns that have a remote position (not -1), in their order. */
	public static ColumnInfo[] remoteColumns(ColumnInfo[] columns, Integer[] remoteCols) {
		SqlList<ColumnInfo> list = new SqlList<ColumnInfo>();
		for (int i = 0; i < columns.length; i++) {
			// Each entry that is not -1 is used as an index into columns, so it must be below
			// columns.length.
			if (remoteCols[i].intValue() != -1) {
				list.add(columns[remoteCols[i].intValue()]);
			}
		}
		return list.toArray(new ColumnInfo[0]);
	}

	private static void log(TraceLogger logger, int level, DatabaseConnection conn, String message, Object... args) {
		if (logger != null) {
			// Each line is tagged with the connection's id.
			logger.log(level, LogFormat.CONNECTION.format(conn.getId()), message, args);
		}
	}
}
