package SelraNia;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Opens the connection sessions and keeps the open ones. A session opened for a URL that an open
 * session already uses shares that session's configuration, with the properties merged then.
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
  public synchronized vyb findConnection(String url) {
    sessions.removeIf(ConnectionSession::isClosed);
    for (ConnectionSession session : sessions) {
      if (session.getConfig().f().equals(url)) {
        return session.getConfig();
      }
    }
    return null;
  }

  /**
   * A new session for the user ID, holding the properties (lowercase keys) of a new configuration,
   * or those of the configuration an open session for the same URL already has.
   */
  public synchronized swb openConnection(String userId, String url, Hashtable<String, Object> properties, Hashtable<String, Object> providerProperties) {
    vyb config = findConnection(url);
    if (config == null) {
      config = new vyb(url, properties, providerProperties);
    }
    ConnectionSession session = new ConnectionSession(userId);
    session.setConfig(config);
    session.applyConfig(config);
    sessions.add(session);
    return session;
  }
}
