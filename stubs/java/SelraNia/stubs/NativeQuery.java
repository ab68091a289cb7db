// Stand-in for BigQuery's NativeQuery pass-through, run by H2 in the tests (see the class comment).
package SelraNia.stubs;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.h2.tools.SimpleResultSet;

/**
 * Stands in for BigQuery's NativeQuery pass-through, which runs its SQL text on the server as
 * written. Registered on H2 with CREATE ALIAS NativeQuery FOR "SelraNia.stubs.NativeQuery.run", it
 * runs the text on H2; CREATE TABLE x LIKE y becomes CREATE TABLE x AS SELECT * FROM y WITH NO DATA.
 * The result is one row holding the update count.
 */
public class NativeQuery {
	public static ResultSet run(Connection conn, String sql) throws SQLException {
		SimpleResultSet rs = new SimpleResultSet();
		rs.addColumn("RESULT", Types.INTEGER, 10, 0);
		// H2 first asks for the column list alone.
		if (!conn.getMetaData().getURL().startsWith("jdbc:columnlist:")) {
			sql = sql.replaceFirst("(?is)^\\s*(CREATE\\s+TABLE\\s*.+?)\\s+LIKE\\s+(.+)$", "$1 AS SELECT * FROM $2 WITH NO DATA");
			rs.addRow(conn.createStatement().executeUpdate(sql));
		}
		return rs;
	}
}
