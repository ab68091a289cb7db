package SelraNia;

import java.sql.SQLException;

/**
 * Builds the SQLExceptions that JDBC methods throw.
 */
public class SqlErrors {
	public static SQLException create(String message) {
		return new SQLException(message);
	}
}
