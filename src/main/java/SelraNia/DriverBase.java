package SelraNia;

import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

/**
 * Base of the JDBC drivers: the first instance of each driver class registers itself with
 * DriverManager, and connection property names are checked against the known ones.
 */
public abstract class DriverBase implements Driver {
  private static final Set<Class<?>> registered = new HashSet<Class<?>>();

  protected DriverBase() throws SQLException {
    // The set is shared by all driver classes, so access is locked to keep registration at one per
    // class.
    synchronized (registered) {
      if (registered.add(getClass())) {
        // Later instances of the same class are not registered again.
        DriverManager.registerDriver(this);
      }
    }
  }

  /**
   * Fails with an SQLException naming the property when the normalized name is not a known one.
   */
  protected void validateProperty(Set<String> keys, String name) throws SQLException {
    // The check is exact, so the name must already be in the same form as the keys.
    if (!keys.contains(name)) {
      throw SqlErrors.create("Unknown connection property: " + name);
    }
  }
}
