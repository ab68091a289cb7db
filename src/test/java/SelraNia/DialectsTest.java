/*
 * Tests ApacheKafkaConnector and GoogleBigQueryDialect against an in-memory H2 connection.
 * context() gives a dialect that connection plus a TraceLogger at level 3 whose lines land in log,
 * so tests can assert what was logged. h2() opens a fresh database and runs setup SQL on it. Each
 * dialect is initialized before use, and the tests then check capabilities, the SQL generated for
 * OUTPUT, alter filtering, URL matching, type lists, and creating and filling a temp table.
 */
package SelraNia;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class DialectsTest {
	final List<String> log = new ArrayList<>();

	ConnectionContext context(Connection c) {
		TraceLogger logger = new TraceLogger(3, log::add);
		return new ConnectionContext() {
			public Connection getTargetConnection() { return c; }
			public TraceLogger getLogger() { return logger; }
		};
	}

	static Connection h2(String... sql) throws Exception {
		// An unnamed mem URL gives each connection its own private database, so tests never share
		// tables.
		Connection c = new org.h2.Driver().connect("jdbc:h2:mem:", new java.util.Properties());
		try (Statement s = c.createStatement()) {
			for (String q : sql) s.execute(q);
		}
		return c;
	}

	@Test
	void kafkaAnswersOutputWithSelect() throws Exception {
		// Quoted column names keep their mixed case in H2 and so match the quoted names in the
		// generated SQL.
		Connection c = h2("CREATE TABLE KT(\"Offset\" BIGINT, \"Timestamp\" TIMESTAMP, \"Partition\" INT, \"Id\" INT, \"Name\" VARCHAR(9))",
				"INSERT INTO KT VALUES (7, NULL, 0, 1, 'a')");
		ApacheKafkaConnector kafka = new ApacheKafkaConnector(context(c));
		kafka.initialize(false);
		assertTrue(kafka.capabilities.alterSupported && kafka.capabilities.schemaEditable && !kafka.capabilities.readOnlySchema);
		assertEquals("ALTER", kafka.capabilities.supportedStatements[kafka.capabilities.supportedStatements.length - 1]);
		SqlList<ColumnExpression> out = new SqlList<>();
		out.add(new ColumnExpression(null, "Offset"));
		String sql = kafka.getQueryResult(new ModifyStatement(SqlTable.named("KT").build(), new OutputClause(out)));
		// The OUTPUT column Offset comes after Id and Name, and Timestamp and Partition are left
		// out.
		assertEquals("SELECT \"Id\", \"Name\", \"Offset\" FROM \"KT\"", sql);
		ResultSet rs = c.createStatement().executeQuery(sql);
		assertTrue(rs.next());
		// H2 returns INT as Integer and BIGINT as Long, hence 7L.
		assertEquals(Arrays.asList(1, "a", 7L), Arrays.asList(rs.getObject(1), rs.getObject(2), rs.getObject(3)));
		// Without an OUTPUT clause the base answers, and it writes no modify statement.
		assertThrows(MetadataException.class, () -> kafka.getQueryResult(new ModifyStatement(SqlTable.named("KT").build(), null)));
	}

	@Test
	void kafkaAlterClearsColumnChanges() throws Exception {
		ApacheKafkaConnector kafka = new ApacheKafkaConnector(context(h2()));
		kafka.initialize(false);
		FilterMode mode = new FilterMode(63);
		// Flags 63 come back as 3 in a new FilterMode while the caller's mode keeps 63, and one
		// line with code 1001 is logged.
		assertEquals(3, kafka.filterAlterStatement(null, SqlTable.named("KT").build(), mode).getMode().flags);
		assertEquals(63, mode.flags);
		assertEquals(1, log.size());
		assertTrue(log.get(0).startsWith("[1001]") && log.get(0).contains("alteration are disabled"), log.get(0));
		// Flags 60 pass through unchanged and log nothing more.
		assertEquals(60, kafka.filterAlterStatement(null, SqlTable.named("KT").build(), new FilterMode(60)).getMode().flags);
		assertEquals(1, log.size());
	}

	@Test
	void urls() {
		assertTrue(ApacheKafkaConnector.acceptsUrl("jdbc:ApacheKafka:Server=x"));
		assertTrue(GoogleBigQueryDialect.acceptsUrl("jdbc:googlebigquery:Project=p"));
		// Empty, null and other drivers' URLs are all refused without an exception.
		assertFalse(ApacheKafkaConnector.acceptsUrl("") || GoogleBigQueryDialect.acceptsUrl(null) || GoogleBigQueryDialect.acceptsUrl("jdbc:h2:mem:"));
	}

	@Test
	void bigQueryTypesAndReservedNames() throws Exception {
		GoogleBigQueryDialect gbq = new GoogleBigQueryDialect(context(h2()));
		gbq.initialize(true);
		assertTrue(gbq.capabilities.A && gbq.capabilities.t);
		Vector types = gbq.getTypes();
		assertEquals(16, types.size());
		assertEquals("UUID", ((TargetDataType) types.lastElement()).name);
		assertTrue(gbq.getReservedNames().contains("_partition") && !gbq.getReservedNames().contains("Name"));
	}

	@Test
	void bigQueryTempTable() throws Exception {
		// CREATE ALIAS maps the NativeQuery SQL function to a static Java method, so SQL that
		// calls NativeQuery runs inside H2.
		Connection c = h2("CREATE ALIAS NativeQuery FOR \"SelraNia.stubs.NativeQuery.run\"", "CREATE TABLE ORIG(ID INT, NAME VARCHAR(9))");
		GoogleBigQueryDialect gbq = new GoogleBigQueryDialect(context(c));
		gbq.initialize(true);
		SqlTable orig = SqlTable.named("ORIG").build(), owner = SqlTable.qualified(null, "PUBLIC", "TMP").build();
		WriteOptions options = new WriteOptions();
		SqlTable tmp = gbq.createTempTable(orig, owner, false, options);
		// The temp table gets ORIG's columns, ID and NAME, under PUBLIC.TMP.
		ColumnInfo[] cols = gbq.getColumns(null, "PUBLIC", "TMP", null);
		assertEquals("ID NAME", cols[0].getName() + " " + cols[1].getName());
		// With the third argument false, an existing temp table makes creation fail; with true,
		// the table is created again.
		assertThrows(Exception.class, () -> gbq.createTempTable(orig, owner, false, options));
		gbq.createTempTable(orig, owner, true, options);
		List<Object[]> rows = Arrays.asList(new Object[] { 1, "a" }, new Object[] { 2, "b" }, new Object[] { 3, null });
		assertEquals(3, gbq.insertIntoTempTable(new ResultCursor(cols, rows), tmp, options).count);
		assertEquals(0, options.L);
		ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*), MAX(NAME) FROM TMP");
		rs.next();
		// MAX ignores the null NAME of row 3, so the answer is b.
		assertEquals("3 b", rs.getInt(1) + " " + rs.getString(2));
		// A drop that fails is logged; the create that follows reports its own error.
		c.createStatement().execute("CREATE VIEW V AS SELECT * FROM TMP");
		assertThrows(Exception.class, () -> gbq.createTempTable(orig, owner, true, options));
		assertTrue(log.get(0).startsWith("Unable to drop the temp table[\"PUBLIC\".\"TMP\"]"), log.get(0));
	}
}
