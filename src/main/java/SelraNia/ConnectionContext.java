package SelraNia;

import java.sql.Connection;

/**
 * The connection a connector, a writer or a counter works with: the target's JDBC connection and
 * the logger it reports to (none by default).
 */
public interface ConnectionContext {
	/**
	 * By default there is no connection or logger, and ConnectorBase logs only when a logger is
	 * set.
	 */
	default Connection getTargetConnection() {
		return null;
	}

	default TraceLogger getLogger() {
		return null;
	}
}
