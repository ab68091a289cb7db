/*
 * Parses USE statements from SQL text and checks the database name, the error positions and
 * cloning. It then checks that ForwardingColumn reports each flag of its ColumnDefinition.
 */
package SelraNia;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class UseStatementTest {

	private static String use(String sql) throws Exception {
		return new UseStatement(new SqlTokenReader(sql), new StatementConfiguration()).getDatabaseName();
	}

	private static String error(String sql) {
		return assertThrows(QueryException.class, () -> use(sql)).getMessage();
	}

	@Test
	void readsNameAndClones() throws Exception {
		assertEquals("sales", use("USE sales"));
		assertEquals("sales", use("use sales"));
		// Brackets, double quotes and backticks all quote a name, and a doubled backtick inside
		// stands for one. Comments before the name are skipped.
		assertEquals("my db", use("USE [my db]"));
		assertEquals("x", use(" USE \"x\" "));
		assertEquals("a`b", use("USE `a``b`"));
		assertEquals("sales", use("USE /* db */ -- next\n sales"));
		UseStatement statement = new UseStatement(new SqlTokenReader("USE sales"), new StatementConfiguration());
		assertEquals("sales", ((UseStatement) statement.clone()).getDatabaseName());
	}

	@Test
	void syntaxErrorsGivePosition() {
		// The bracketed number is the character offset where parsing stopped: 3 is the end of USE,
		// 6 is the extra b, and 4 is the bracket with no close.
		assertEquals("Syntax error near [3]", error("USE"));
		assertEquals("Syntax error near [6]", error("USE a b"));
		assertEquals("Syntax error near [0]", error("SELECT a"));
		assertEquals("Syntax error near [4]", error("USE [my db"));
	}

	@Test
	void forwardingColumnFollowsDefinition() {
		for (int i = 0; i < 5; i++) {
			// Definition i has only its i-th flag true, so each of the five accessors must read
			// its own flag. copy keeps the name and the same definition object.
			ColumnDefinition definition = new ColumnDefinition(i == 0, i == 1, i == 2, i == 3, i == 4);
			ColumnBase column = new ForwardingColumn("c", definition);
			boolean[] flags = { column.d(), column.e(), column.f(), column.l(), column.m() };
			for (int j = 0; j < 5; j++) {
				assertEquals(i == j, flags[j]);
			}
			ColumnBase copy = column.copy();
			assertEquals("c", copy.getName());
			assertSame(definition, copy.getDefinition());
		}
	}
}
