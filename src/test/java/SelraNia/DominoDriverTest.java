/*
 * Exercises the driver through DriverManager: each test opens connections from a jdbc:domino URL
 * plus optional Properties, then reads the settings stored on the connection's session. Covered
 * are defaults, URL settings taking precedence over Properties, quoting and percent decoding,
 * rejection of unknown names, the driver-wide runtimeKey, settings shared between open
 * connections, and getPropertyInfo. Tests that set the static DominoDriver.runtimeKey clear it in
 * a finally block so it cannot leak into later tests.
 */
package SelraNia;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Properties;

import org.junit.jupiter.api.Test;

// No server is contacted: opening a connection only builds its session.
class DominoDriverTest {
	/**
	 * Settings are semicolon-separated Name=value pairs after the jdbc:domino: prefix; the session
	 * stores them under lower-case names, as the url, user and password lookups show.
	 */
	static final String URL = "jdbc:domino:URL=http://127.0.0.1:1;User=a;Password=b";

	/**
	 * Goes through the connection's handle, so tests can read the parsed settings by their
	 * lower-case names.
	 */
	static ConnectionSession session(Connection c) throws SQLException {
		return DriverUtils.getHandle(c).getSession();
	}

	static Properties props(String key, String value) {
		Properties p = new Properties();
		p.setProperty(key, value);
		return p;
	}

	@Test
	void connectsThroughDriverManagerWithDefaultsAndCloses() throws Exception {
		Connection c = DriverManager.getConnection(URL);
		ConnectionSession s = session(c);
		assertFalse(c.isClosed());
		assertEquals("http://127.0.0.1:1", s.getProperty("url"));
		assertEquals("a", s.getProperty("user"));
		assertEquals("b", s.getProperty("password"));
		// Neither TableTypes nor RowScanDepth was given, so these two are the driver's defaults.
		assertEquals("Forms", s.getProperty("tabletypes"));
		assertEquals("30", s.getProperty("rowscandepth"));
		c.close();
		// Closing the connection closes its session, and later calls on the connection throw.
		assertTrue(s.isClosed());
		assertThrows(SQLException.class, () -> c.getAutoCommit());
		// Prefix matching ignores case, while a URL with another subprotocol makes
		// DriverManager.getConnection throw.
		assertTrue(new DominoDriver().acceptsURL("JDBC:Domino:URL=x"));
		assertThrows(SQLException.class, () -> DriverManager.getConnection("jdbc:other:URL=x"));
	}

	@Test
	void urlSettingsWinOverPropertiesAndKeepQuotedValues() throws Exception {
		Properties p = props("User", "p");
		p.setProperty("Database Scope", "demo");
		// User=a in the URL beats User=p from the Properties. Database Scope, absent from the URL,
		// comes through under the key databasescope, with the space removed. Single quotes let the
		// password hold a semicolon.
		try (Connection c = DriverManager.getConnection("jdbc:domino:URL=http://127.0.0.1:1;User=a;Password='x;y'", p)) {
			assertEquals("a", session(c).getProperty("user"));
			assertEquals("demo", session(c).getProperty("databasescope"));
			assertEquals("x;y", session(c).getProperty("password"));
		}
		// %41 is percent-decoded to A, while the lone trailing percent sign is kept as it is.
		try (Connection c = DriverManager.getConnection(URL.replace("Password=b", "Password=%41100%"))) {
			assertEquals("A100%", session(c).getProperty("password"));
		}
	}

	@Test
	void unknownPropertyFailsUnlessNoValidation() throws Exception {
		// The message names the offending key in lower case, and a Properties entry is checked the
		// same way; the novalidation marker turns the check off and keeps the unknown setting.
		SQLException e = assertThrows(SQLException.class, () -> DriverManager.getConnection(URL + ";Bogus=1"));
		assertTrue(e.getMessage().contains("bogus"), e.getMessage());
		assertThrows(SQLException.class, () -> DriverManager.getConnection(URL, props("Bogus", "1")));
		try (Connection c = DriverManager.getConnection("jdbc:domino:novalidation:URL=http://127.0.0.1:1;Bogus=1")) {
			assertEquals("1", session(c).getProperty("bogus"));
		}
	}

	@Test
	void runtimeKeyFillsRtkOnlyWhenNoneIsGiven() throws Exception {
		// RTK=own on the second URL wins; the driver-wide key only fills rtk on c.
		DominoDriver.runtimeKey = "K";
		try (Connection c = DriverManager.getConnection(URL); Connection d = DriverManager.getConnection(URL + ";RTK=own")) {
			assertEquals("K", session(c).getProperty("rtk"));
			assertEquals("own", session(d).getProperty("rtk"));
		} finally {
			DominoDriver.runtimeKey = null;
		}
	}

	@Test
	void openSessionForTheUrlLendsItsSettingsUntilClosed() throws Exception {
		// While a is open, b on the same URL gets a's DatabaseScope instead of its own. It also
		// gets the runtime key set after a opened, and a's rtk never becomes K. Once a is closed,
		// c sees its own value.
		try (Connection a = DriverManager.getConnection(URL, props("DatabaseScope", "one"))) {
			DominoDriver.runtimeKey = "K";
			try (Connection b = DriverManager.getConnection(URL, props("DatabaseScope", "two"))) {
				assertEquals("one", session(b).getProperty("databasescope"));
				assertEquals("K", session(b).getProperty("rtk"));
				assertNotEquals("K", session(a).getProperty("rtk"));
			}
		} finally {
			DominoDriver.runtimeKey = null;
		}
		try (Connection c = DriverManager.getConnection(URL, props("DatabaseScope", "two"))) {
			assertEquals("two", session(c).getProperty("databasescope"));
		}
	}

	@Test
	void propertyInfoReportsUrlValuesAndDefaults() throws Exception {
		// Values come from the URL, then from the Properties, whose lower-case key still matches
		// RowScanDepth, then from defaults; TableTypes also lists its allowed choices.
		DriverPropertyInfo[] infos = new DominoDriver().getPropertyInfo("jdbc:domino:URL=x", props("rowscandepth", "5"));
		DriverPropertyInfo url = Arrays.stream(infos).filter(i -> i.name.equals("URL")).findFirst().get();
		DriverPropertyInfo types = Arrays.stream(infos).filter(i -> i.name.equals("TableTypes")).findFirst().get();
		DriverPropertyInfo depth = Arrays.stream(infos).filter(i -> i.name.equals("RowScanDepth")).findFirst().get();
		assertEquals("x", url.value);
		assertTrue(url.required);
		assertEquals("Forms", types.value);
		assertArrayEquals(new String[] {"Forms", "Views", "All"}, types.choices);
		assertEquals("5", depth.value);
	}
}
