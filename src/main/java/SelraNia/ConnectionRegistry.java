package SelraNia;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Opens the connection sessions and keeps the open ones. A session opened for a URL that an open
 * session already uses starts from that session's properties, with its own on top.
 */
public class ConnectionRegistry {
  private static final ConnectionRegistry instance = new ConnectionRegistry();
  private final ArrayList<ConnectionSession> sessions = new ArrayList<ConnectionSession>();

  public static ConnectionRegistry getInstance() {
    return instance;
  }

  /**
   * The configuration of an open session for this URL, or null. Closed sessions are dropped here.
   */
  public synchronized SessionConfig findConnection(String url) {
    // Closed sessions are dropped first, so a closed session's properties are never inherited.
    sessions.removeIf(ConnectionSession::isClosed);
    for (ConnectionSession session : sessions) {
      // URLs must match exactly, case included, and the first open session found wins.
      if (session.getConfig().getUrl().equals(url)) {
        return session.getConfig();
      }
    }
    return null;
  }

  /**
   * A new session for the user ID, holding the properties (lowercase keys) of a new configuration:
   * those given, on top of those of the configuration an open session for the same URL has.
   */
  public synchronized SessionBase openConnection(String userId, String url, Hashtable<String, Object> properties, Hashtable<String, Object> providerProperties) {
    // The lock is already held; Java monitors are reentrant, so this nested call does not block.
    SessionConfig open = findConnection(url);
    Hashtable<String, Object> merged = new Hashtable<String, Object>();
    if (open != null) {
      // The entries are copied into merged, so later changes do not reach the open session's
      // config.
      merged.putAll(open.getProperties());
    }
    // The given properties go last, so they override the open session's value for the same key.
    merged.putAll(properties);
    SessionConfig config = new SessionConfig(url, merged, providerProperties);
    ConnectionSession session = new ConnectionSession(userId);
    session.setConfig(config);
    session.applyConfig(config);
    // Added only after the config is applied, and under the same lock, so findConnection never
    // sees a half-set session.
    sessions.add(session);
    return session;
  }
}
