package SelraNia;

import java.sql.Connection;
import java.sql.Driver;
import java.util.Properties;

/**
 * A driver's connection as the library sees it: it carries the session it was opened with, and the
 * driver hands it the driver itself, the caller's Properties and the caller's URL after opening it.
 * It keeps the temporary tables of its bulk writes.
 */
public interface ConnectionHandle extends Connection, BulkConnection {
  void initialize(Driver driver, Properties info);

  /**
   * The URL as the caller gave it to the driver.
   */
  void setUrl(String url);

  ConnectionSession getSession();
}
