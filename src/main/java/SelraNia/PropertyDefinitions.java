/*
 * Holds one static table of connection property rows and hands it out wrapped in a
 * PropertyDefinitionSet cursor. forProduct compares the requested name with the first entry of
 * productNames using case-sensitive equals, and on a match wraps the JDBC array in a new cursor.
 * The cursor remaps column numbers to array positions. Its columns 0, 3, 4, 5 and 6 read array
 * positions 0, 1, 2, 3 and 4. isIncluded reads position 5 directly. So a change to the row layout
 * here must be matched in that cursor's COLUMNS table and in isIncluded.
 */
package SelraNia;

/**
 * The driver's connection property definitions, one row per property: name, default value,
 * comma-separated choices, description, required flag and whether the row is in the default set.
 */
public class PropertyDefinitions {
  /**
   * The products that have property definitions; "jdbc" is the default set.
   */
  public static final String[] productNames = {"jdbc"};

  /**
   * Each row needs six strings in this order: name, default value, comma-separated choices (""
   * when the value is free text), description, required flag and default-set flag. The cursor
   * reads by fixed position, so a row with fewer entries throws ArrayIndexOutOfBoundsException
   * when its later columns are read. Only the last flag is parsed, with Boolean.parseBoolean,
   * where "true" in any case counts and anything else is false. The required flag comes back as
   * text from getValue(6). Defaults such as the %APPDATA% paths are kept as literal text, and no
   * code in this class expands them. Row order here is the order in which the cursor returns the
   * rows.
   */
  private static final String[][] JDBC = {
    {"AuthScheme", "OAuthPassword", "OAuthPassword,AzureAD", "The authentication type.", "true", "true"},
    {"URL", "", "", "The URL of the Domino server.", "true", "true"},
    {"DatabaseScope", "", "", "The scope whose forms and views are exposed.", "false", "true"},
    {"User", "", "", "The authenticating user's ID.", "true", "true"},
    {"Password", "", "", "The authenticating user's password.", "true", "true"},
    {"Scope", "api://dominorest/$DECRYPT api://dominorest/MAIL api://dominorest/$DATA", "", "The data-access permissions requested.", "false", "true"},
    {"AzureTenant", "", "", "The Azure tenant of the data.", "true", "true"},
    {"InitiateOAuth", "OFF", "OFF,REFRESH,GETANDREFRESH", "How the OAuth access token is obtained.", "false", "true"},
    {"OAuthClientId", "", "", "The OAuth application's client ID.", "false", "true"},
    {"OAuthClientSecret", "", "", "The OAuth application's client secret.", "false", "true"},
    {"OAuthAccessToken", "", "", "The OAuth access token.", "false", "true"},
    {"OAuthSettingsLocation", "%APPDATA%\\ExampleVendor\\Domino Data Provider\\OAuthSettings.txt", "", "Where OAuth values are saved.", "false", "true"},
    {"CallbackURL", "", "", "The OAuth callback URL.", "false", "true"},
    {"OAuthVerifier", "", "", "The OAuth verifier code.", "false", "true"},
    {"OAuthRefreshToken", "", "", "The OAuth refresh token.", "false", "true"},
    {"OAuthExpiresIn", "", "", "The access token's lifetime in seconds.", "false", "true"},
    {"OAuthTokenTimestamp", "", "", "When the access token was created (ms).", "false", "true"},
    {"SSLServerCert", "", "", "The TLS certificate accepted from the server.", "false", "true"},
    {"FirewallAutoDetect", "False", "", "Whether firewall settings are detected.", "false", "true"},
    {"FirewallType", "NONE", "NONE,TUNNEL,SOCKS4,SOCKS5", "The firewall tunnel protocol.", "false", "true"},
    {"FirewallServer", "", "", "The firewall proxy host.", "false", "true"},
    {"FirewallPort", "0", "", "The firewall proxy port.", "false", "true"},
    {"FirewallUser", "", "", "The firewall user.", "false", "true"},
    {"FirewallPassword", "", "", "The firewall password.", "false", "true"},
    {"ProxyAutoDetect", "False", "", "Whether system proxy settings are used.", "false", "true"},
    {"ProxyServer", "", "", "The HTTP proxy host.", "false", "true"},
    {"ProxyPort", "80", "", "The HTTP proxy port.", "false", "true"},
    {"ProxyAuthScheme", "BASIC", "BASIC,DIGEST,NONE,NEGOTIATE,NTLM", "The proxy authentication method.", "false", "true"},
    {"ProxyUser", "", "", "The proxy user.", "false", "true"},
    {"ProxyPassword", "", "", "The proxy password.", "false", "true"},
    {"ProxySSLType", "AUTO", "AUTO,ALWAYS,NEVER,TUNNEL", "The SSL type used with the proxy.", "false", "true"},
    {"ProxyExceptions", "", "", "Hosts reached without the proxy.", "false", "true"},
    {"Logfile", "", "", "The log file path.", "false", "true"},
    {"Verbosity", "1", "", "The log detail level.", "false", "true"},
    {"LogModules", "", "", "The modules logged.", "false", "true"},
    {"MaxLogFileSize", "100MB", "", "The largest size of a log file.", "false", "true"},
    {"MaxLogFileCount", "-1", "", "The number of log files kept.", "false", "true"},
    {"Location", "%APPDATA%\\ExampleVendor\\Domino Data Provider\\Schema", "", "The schema files directory.", "false", "true"},
    {"BrowsableSchemas", "", "", "The schemas reported.", "false", "true"},
    {"Tables", "", "", "The tables reported.", "false", "true"},
    {"Views", "", "", "The views reported.", "false", "true"},
    {"TableTypes", "Forms", "Forms,Views,All", "Whether forms, views or both are exposed.", "true", "true"},
    {"UseDisplayNames", "True", "", "Whether view columns use display names.", "false", "true"},
    {"AutoCache", "False", "", "Whether queried tables are cached.", "false", "true"},
    {"CacheDriver", "", "", "The JDBC driver of the cache.", "false", "true"},
    {"CacheConnection", "", "", "The cache's connection string.", "false", "true"},
    {"CacheLocation", "%APPDATA%\\ExampleVendor\\Domino Data Provider", "", "The file cache path.", "false", "true"},
    {"CacheTolerance", "600", "", "Seconds stale cached data is accepted.", "false", "true"},
    {"Offline", "False", "", "Whether data comes from the cache.", "false", "true"},
    {"CacheMetadata", "False", "", "Whether table metadata is cached.", "false", "true"},
    {"ConnectionLifeTime", "0", "", "The most seconds a connection lives.", "false", "true"},
    {"ConnectOnOpen", "False", "", "Whether opening connects at once.", "false", "true"},
    {"MaxRows", "-1", "", "The most rows a query returns.", "false", "true"},
    {"MaxScanDocs", "", "", "The most documents a query scans.", "false", "true"},
    {"MaxScanEntries", "", "", "The most view entries a query scans.", "false", "true"},
    {"Other", "", "", "Advanced properties.", "false", "true"},
    {"Pagesize", "1000", "", "The records per page requested.", "false", "true"},
    {"PoolIdleTimeout", "60", "", "Seconds a pooled connection may idle.", "false", "true"},
    {"PoolMaxSize", "100", "", "The most pooled connections.", "false", "true"},
    {"PoolMinSize", "1", "", "The fewest pooled connections.", "false", "true"},
    {"PoolWaitTime", "60", "", "Seconds a request waits for a pooled connection.", "false", "true"},
    {"PseudoColumns", "", "", "The pseudocolumns exposed.", "false", "true"},
    {"PushEmptyValuesAsNull", "false", "", "Whether empty values are NULL.", "false", "true"},
    {"RowScanDepth", "30", "", "The rows scanned to type view columns.", "false", "true"},
    {"RTK", "", "", "The runtime key.", "false", "true"},
    {"Timeout", "60", "", "Seconds to wait for a server response.", "false", "true"},
    {"TypeDetectionScheme", "RowScan", "None,RowScan", "How column types are detected.", "false", "true"},
    {"UseConnectionPooling", "False", "", "Whether connections are pooled.", "false", "true"},
    {"UserDefinedViews", "", "", "The file that defines custom views.", "false", "true"},
    {"UseSimpleNames", "False", "", "Whether simple names are used.", "false", "true"},
  };

  /**
   * The definitions of the product, or null when it has none.
   */
  public static PropertyDefinitionSet forProduct(String product) {
    // Any other name, including "JDBC" in another case or null, gives null; equals on the constant
    // with a null argument returns false rather than throwing. Each call builds a new cursor, so
    // two callers iterate with separate indexes over the same shared JDBC array. Example: on
    // forProduct("jdbc"), the first next() moves the index from -1 to 0 and returns true.
    // getValue(0) then gives "AuthScheme" and getValue(3) maps to position 1, giving
    // "OAuthPassword". getValue(4) maps to position 2, giving "OAuthPassword,AzureAD", and
    // isIncluded() parses "true". Once the index passes the last row, next returns false.
    return productNames[0].equals(product) ? new PropertyDefinitionSet(JDBC) : null;
  }
}
