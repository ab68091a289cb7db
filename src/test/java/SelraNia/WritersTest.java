/*
 * Checks the writers against an in-memory H2 database: an upsert that commits all rows or none, a
 * bulk insert that leaves out some columns, rows routed to a registered bulk copy handler instead
 * of the table, and the primary key clause built from key columns. Each test calls h2 first,
 * because it sets the connection that rows and the direct statements use.
 */
package SelraNia;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class WritersTest {
	Connection c;

	DatabaseConnection h2(String... sql) throws Exception {
		c = DialectsTest.h2(sql);
		return new DatabaseConnection(c);
	}

	/**
	 * Joins the first two columns of each row and separates rows with spaces, so (1, 'a') then (2,
	 * 'b') gives "1a 2b"; a SQL NULL is appended as the text "null".
	 */
	String rows(String sql) throws Exception {
		StringBuilder sb = new StringBuilder();
		ResultSet rs = c.createStatement().executeQuery(sql);
		while (rs.next()) sb.append(rs.getString(1)).append(rs.getString(2)).append(' ');
		return sb.toString().trim();
	}

	ColumnInfo col(String name, int type, boolean key) {
		ColumnInfo ci = new ColumnInfo(name, type, 0);
		ci.isPrimaryKey = key;
		return ci;
	}

	ResultCursor cursor(ColumnInfo[] cols, Object[]... rows) {
		return new ResultCursor(cols, Arrays.asList(rows));
	}

	@Test
	void upsertCommitsOrRollsBackAll() throws Exception {
		DatabaseConnection conn = h2("CREATE TABLE U(ID INT, NAME VARCHAR(3))", "INSERT INTO U VALUES (1, 'old')");
		ColumnInfo[] cols = { col("ID", Types.INTEGER, true), col("NAME", Types.VARCHAR, false) };
		// Entry i is the cursor position for cols[i]; here ID reads position 0 and NAME position
		// 1.
		Integer[] remote = { 0, 1 };
		SqlTable u = SqlTable.named("U").build();
		UpsertExecutor upsert = new UpsertExecutor(conn, null, 0);
		WriteOptions options = new WriteOptions();
		options.batchSize = -1;
		// The first row carries its key as the string "1" and matches the seeded row 1, which ends
		// up as 1a rather than a duplicate; rows 2 and 3 are new, so the count is 3.
		assertEquals(3, upsert.executeUpsert(cursor(cols, new Object[] { "1", "a" }, new Object[] { 2, "b" }, new Object[] { 3, "c" }), u, cols, remote, options).count);
		assertEquals("1a 2b 3c", rows("SELECT * FROM U ORDER BY ID"));
		// 'toolong' does not fit VARCHAR(3); the next assertion shows that row 1 keeps 'a' instead
		// of taking 'x', so the earlier row is rolled back too.
		assertThrows(Exception.class, () -> upsert.executeUpsert(cursor(cols, new Object[] { 1, "x" }, new Object[] { 4, "toolong" }), u, cols, remote, new WriteOptions()));
		assertEquals("1a 2b 3c", rows("SELECT * FROM U ORDER BY ID"));
		// After the failed write, auto-commit must be back on and the caller's batch size
		// untouched.
		assertTrue(c.getAutoCommit());
		assertEquals(-1, options.batchSize);
	}

	@Test
	void bulkInsertLeavesOutColumnsWithoutRemotePosition() throws Exception {
		DatabaseConnection conn = h2("CREATE TABLE B(ID INT, NAME VARCHAR(9), EXTRA VARCHAR(9))");
		ColumnInfo[] cols = { col("ID", Types.INTEGER, false), col("NAME", Types.VARCHAR, false), col("EXTRA", Types.VARCHAR, false) };
		Object[][] data = new Object[5][];
		for (int i = 0; i < 5; i++) data[i] = new Object[] { i, "n" + i, "x" };
		WriteOptions options = new WriteOptions();
		// Five rows with a batch size of 2 go in as batches of 2, 2 and 1, and the total count is
		// still 5.
		options.batchSize = 2;
		BulkInsertStatement insert = new BulkInsertStatement(conn, null, 0);
		assertEquals(5, insert.executeUpsert(cursor(cols, data), SqlTable.named("B").build(), cols, new Integer[] { 0, 1, -1 }, options).count);
		assertEquals("0n0 1n1 2n2 3n3 4n4", rows("SELECT ID, NAME FROM B ORDER BY ID"));
		// MAX(EXTRA) is null because the -1 position keeps EXTRA out of every insert.
		assertEquals("5null", rows("SELECT COUNT(*), MAX(EXTRA) FROM B"));
	}

	@Test
	void bulkCopyHandlerGetsPendingRows() throws Exception {
		DatabaseConnection conn = h2("CREATE TABLE B(ID INT, NAME VARCHAR(9), EXTRA VARCHAR(9))");
		List<String> sent = new ArrayList<>(), log = new ArrayList<>();
		conn.registerBulkCopyHandler("copy", new BulkCopyHandler() {
			public void insert(BulkCopyRows rows) {
				ResultCursor rc = rows.getRows();
				while (rc.next()) sent.add(rc.getString(0) + rc.getString(1) + rc.getColumns().length);
			}
		});
		ColumnInfo[] cols = { col("ID", Types.INTEGER, false), col("NAME", Types.VARCHAR, false), col("EXTRA", Types.VARCHAR, false) };
		Object[][] data = new Object[5][];
		for (int i = 0; i < 5; i++) data[i] = new Object[] { i, "n" + i, "x" };
		WriteOptions options = new WriteOptions();
		options.bulkCopyHandlerName = "copy";
		options.bulkCopyAllowed = true;
		options.batchSize = 2;
		BulkInsertStatement insert = new BulkInsertStatement(conn, new TraceLogger(5, log::add), 0);
		assertEquals(5, insert.executeUpsert(cursor(cols, data), SqlTable.named("B").build(), cols, new Integer[] { 0, 1, -1 }, options).count);
		// Each entry ends in 2, so the handler sees only the two columns that have a position, and
		// the table stays empty.
		assertEquals(Arrays.asList("0n02", "1n12", "2n22", "3n32", "4n42"), sent);
		assertEquals("", rows("SELECT * FROM B"));
		assertTrue(log.contains("[Connection " + conn.getId() + "][Insert Mode] Use the BulkCopy mode to insert data to table B"), log.toString());
	}

	@Test
	void primaryKeyClause() throws Exception {
		h2();
		PrimaryKeyBuilder builder = new PrimaryKeyBuilder(null);
		builder.setTable(SqlTable.named("P").build());
		SqlList<ColumnInfo> cols = new SqlList<>();
		cols.add(col("ID", Types.INTEGER, true));
		cols.add(col("V", Types.INTEGER, false));
		cols.add(col("K2", Types.INTEGER, true));
		String clause = builder.buildConstraint(cols);
		// Only the key columns appear, in their list order, under a generated pk_ name.
		assertTrue(clause.matches("CONSTRAINT pk_[0-9a-f]{8}_[0-9a-f]{8} PRIMARY KEY\\(\"ID\", \"K2\"\\)"), clause);
		c.createStatement().execute("CREATE TABLE P(ID INT, V INT, K2 INT, " + clause + ")");
		c.createStatement().execute("INSERT INTO P VALUES (1, 1, 1)");
		// A second (ID, K2) of (1, 1) is rejected even though V differs.
		assertThrows(Exception.class, () -> c.createStatement().execute("INSERT INTO P VALUES (1, 2, 1)"));
		// Index 2 is removed before index 0 so that index 0 still points at ID. Only V is left,
		// which has no key, so no clause is built.
		cols.remove(2);
		cols.remove(0);
		assertNull(builder.buildConstraint(cols));
	}
}
