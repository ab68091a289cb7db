package cdata.jdbc.domino;

import SelraNia.BulkRowsManager;
import SelraNia.ConnectionHandle;
import SelraNia.ConnectionSession;

import java.sql.*;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * The JDBC connection of the Domino driver and its ConnectionHandle: it holds the session opened
 * for it and its own state. Running SQL is not part of this driver's sources, so the methods that
 * would do it throw SQLFeatureNotSupportedException.
 */
public class DominoConnection implements Connection, ConnectionHandle {
  private final ConnectionSession session;
  private final BulkRowsManager bulkRows = new BulkRowsManager();
  private Driver driver;
  private Properties info;
  private String url;
  private boolean closed;
  /**
   * JDBC connections start in auto-commit mode.
   */
  private boolean autoCommit = true;
  private boolean readOnly;
  /**
   * The default catalog; TableSource puts it into every TableInfo it lists.
   */
  private String catalog = "Domino";
  private String schema;
  private int networkTimeout;
  private Properties clientInfo = new Properties();
  private SQLWarning warnings;

  public DominoConnection(ConnectionSession session) {
    this.session = session;
  }

  public void initialize(Driver driver, Properties info) {
    this.driver = driver;
    this.info = info;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public ConnectionSession getSession() {
    return session;
  }

  public BulkRowsManager getBulkRowsManager() {
    return bulkRows;
  }

  /**
   * Every getter and setter below fails through this once the connection is closed.
   */
  private void checkOpen() throws SQLException {
    if (closed) {
      throw new SQLException("The connection is closed.");
    }
  }

  private static SQLFeatureNotSupportedException unsupported() {
    return new SQLFeatureNotSupportedException("Not supported by this driver.");
  }

  public void close() {
    // Also marks the session closed; a second call only sets both flags again.
    closed = true;
    session.setClosed(true);
  }

  public boolean isClosed() { return closed; }
  /**
   * Closes at once; the executor is never used.
   */
  public void abort(Executor executor) { close(); }
  public boolean isValid(int timeout) throws SQLException {
    // JDBC forbids a negative timeout; otherwise validity only means not closed, with no call to
    // the server.
    if (timeout < 0) throw new SQLException("The timeout is negative.");
    return !closed;
  }

  public void setAutoCommit(boolean autoCommit) throws SQLException { checkOpen(); this.autoCommit = autoCommit; }
  public boolean getAutoCommit() throws SQLException { checkOpen(); return autoCommit; }
  public void setReadOnly(boolean readOnly) throws SQLException { checkOpen(); this.readOnly = readOnly; }
  public boolean isReadOnly() throws SQLException { checkOpen(); return readOnly; }
  public void setCatalog(String catalog) throws SQLException { checkOpen(); this.catalog = catalog; }
  public String getCatalog() throws SQLException { checkOpen(); return catalog; }
  public void setSchema(String schema) throws SQLException { checkOpen(); this.schema = schema; }
  public String getSchema() throws SQLException { checkOpen(); return schema; }
  /**
   * The timeout is only stored; the executor is ignored.
   */
  public void setNetworkTimeout(Executor executor, int ms) throws SQLException { checkOpen(); networkTimeout = ms; }
  public int getNetworkTimeout() throws SQLException { checkOpen(); return networkTimeout; }
  public SQLWarning getWarnings() throws SQLException { checkOpen(); return warnings; }
  public void clearWarnings() throws SQLException { checkOpen(); warnings = null; }
  /**
   * With no transactions to isolate this reports NONE, and setting an isolation level is
   * unsupported.
   */
  public int getTransactionIsolation() throws SQLException { checkOpen(); return TRANSACTION_NONE; }

  public void setClientInfo(String name, String value) throws SQLClientInfoException {
    // The client-info setters must throw SQLClientInfoException, not a plain SQLException, as the
    // Connection interface declares.
    if (closed) throw new SQLClientInfoException();
    // A null value removes the name, since Properties cannot hold a null value.
    if (value == null) clientInfo.remove(name); else clientInfo.setProperty(name, value);
  }

  public void setClientInfo(Properties properties) throws SQLClientInfoException {
    if (closed) throw new SQLClientInfoException();
    // Replaces all earlier client info rather than merging into it.
    clientInfo = new Properties();
    clientInfo.putAll(properties);
  }

  public String getClientInfo(String name) throws SQLException { checkOpen(); return clientInfo.getProperty(name); }
  /**
   * Returns a copy, so a caller cannot change this connection's client info through it.
   */
  public Properties getClientInfo() throws SQLException { checkOpen(); return (Properties) clientInfo.clone(); }

  public <T> T unwrap(Class<T> iface) throws SQLException {
    // Only the connection itself can be unwrapped; it wraps nothing else.
    if (iface.isInstance(this)) return iface.cast(this);
    throw new SQLException("Not a wrapper for " + iface.getName());
  }

  public boolean isWrapperFor(Class<?> iface) { return iface.isInstance(this); }

  /**
   * From here on every method throws SQLFeatureNotSupportedException, whatever its arguments.
   */
  public Statement createStatement() throws SQLException { throw unsupported(); }
  public Statement createStatement(int a, int b) throws SQLException { throw unsupported(); }
  public Statement createStatement(int a, int b, int c) throws SQLException { throw unsupported(); }
  public PreparedStatement prepareStatement(String sql) throws SQLException { throw unsupported(); }
  public PreparedStatement prepareStatement(String sql, int a) throws SQLException { throw unsupported(); }
  public PreparedStatement prepareStatement(String sql, int[] a) throws SQLException { throw unsupported(); }
  public PreparedStatement prepareStatement(String sql, String[] a) throws SQLException { throw unsupported(); }
  public PreparedStatement prepareStatement(String sql, int a, int b) throws SQLException { throw unsupported(); }
  public PreparedStatement prepareStatement(String sql, int a, int b, int c) throws SQLException { throw unsupported(); }
  public CallableStatement prepareCall(String sql) throws SQLException { throw unsupported(); }
  public CallableStatement prepareCall(String sql, int a, int b) throws SQLException { throw unsupported(); }
  public CallableStatement prepareCall(String sql, int a, int b, int c) throws SQLException { throw unsupported(); }
  public String nativeSQL(String sql) throws SQLException { throw unsupported(); }
  public DatabaseMetaData getMetaData() throws SQLException { throw unsupported(); }
  /**
   * commit and rollback stay unsupported even when auto-commit is off.
   */
  public void commit() throws SQLException { throw unsupported(); }
  public void rollback() throws SQLException { throw unsupported(); }
  public void rollback(Savepoint savepoint) throws SQLException { throw unsupported(); }
  public Savepoint setSavepoint() throws SQLException { throw unsupported(); }
  public Savepoint setSavepoint(String name) throws SQLException { throw unsupported(); }
  public void releaseSavepoint(Savepoint savepoint) throws SQLException { throw unsupported(); }
  public void setTransactionIsolation(int level) throws SQLException { throw unsupported(); }
  public Map<String, Class<?>> getTypeMap() throws SQLException { throw unsupported(); }
  public void setTypeMap(Map<String, Class<?>> map) throws SQLException { throw unsupported(); }
  public void setHoldability(int holdability) throws SQLException { throw unsupported(); }
  public int getHoldability() throws SQLException { throw unsupported(); }
  public Clob createClob() throws SQLException { throw unsupported(); }
  public Blob createBlob() throws SQLException { throw unsupported(); }
  public NClob createNClob() throws SQLException { throw unsupported(); }
  public SQLXML createSQLXML() throws SQLException { throw unsupported(); }
  public Array createArrayOf(String typeName, Object[] elements) throws SQLException { throw unsupported(); }
  public Struct createStruct(String typeName, Object[] attributes) throws SQLException { throw unsupported(); }
}
