package SelraNia;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * Helpers of the JDBC driver.
 */
public class DriverUtils {
  /**
   * Decodes %XX escapes in the URL's settings; a '+' stays a '+', as does any other '%'.
   */
  public static String decodeUrl(String url) {
    // Plus becomes %2B first so decoding keeps it, and a % without two hex digits after it becomes
    // %25. Example: a+b%zz stays a+b%zz, and a%20b becomes a b.
    return URLDecoder.decode(url.replace("+", "%2B").replaceAll("%(?![0-9A-Fa-f]{2})", "%25"), StandardCharsets.UTF_8);
  }

  public static ConnectionHandle getHandle(Connection connection) throws SQLException {
    // Fails with an SQLException when the connection does not unwrap to a ConnectionHandle.
    return connection.unwrap(ConnectionHandle.class);
  }

  /**
   * An SQLException as it is; any other error as an SQLException with its message and cause.
   */
  public static SQLException toSQLException(Exception e) {
    return e instanceof SQLException ? (SQLException) e : new SQLException(SettingsReader.getErrorMessage(e), e);
  }
}
