/*
 * Tests DeleteQueryHandler against the stub server's demo scope. delete() builds DELETE FROM
 * demo.Contact with either a WHERE on unid or a subquery over a temp table stored through the
 * handle's BulkRowsManager, then runs it through the inherited run. The tests then check which
 * unids remain, the per-row LastResultInfo table, and what AffectedRowsCounter reports.
 */
package SelraNia;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class DeleteQueryHandlerTest extends StandInTest {
	/**
	 * Unids of stored demo documents.
	 */
	static final String ANN = "8A0C2F1B4D6E4E0B9C3A5F7D1E2B3C4D", BO = "1F3E5D7C9B2A4E6F8A0B1C2D3E4F5A6B", CY = "C4D5E6F708192A3B4C5D6E7F8091A2B3";

	static SqlCondition eq(String column, String value) {
		return new SqlCondition(new SqlColumn(null, column), SqlOperator.EQUAL, null, new ValueExpression(new LiteralValue(ValueType.STRING, value)), null);
	}

	// DELETE FROM demo.Contact WHERE ... or, with a source, the rows of the temp table #unids that select names.
	static HandlerContext delete(SqlPredicate where, String... select) throws Exception {
		SqlStatement statement = new SqlStatement();
		statement.setTable(SqlTable.qualified(null, "demo", "Contact").build());
		statement.setCriteria(where);
		if (select.length > 0) {
			SqlStatement source = new SqlStatement();
			source.setTable(SqlTable.named("#unids").build());
			for (String name : select) {
				source.getColumns().add(new SqlColumn(null, name));
			}
			statement.setSubquery(source);
		}
		return run(new DeleteQueryHandler(), statement);
	}

	static boolean stored(String unid) {
		// findValuesAsText collects every unid field anywhere in the documents tree, so this
		// checks presence across the whole scope.
		return server.scopes.get("demo").get("documents").findValuesAsText("unid").contains(unid);
	}

	@Test
	void deletesTheDocumentNamedByUnid() throws Exception {
		HandlerContext context = delete(eq("unid", CY));
		assertFalse(stored(CY));
		assertTrue(stored(ANN));
		assertEquals(1, new AffectedRowsCounter().readAffectedRows(handle, null, context.getRows()));
		// The count comes back as 1 even though the handler leaves no rows in the context.
		assertTrue(context.getRows().isEmpty());
	}

	@Test
	void bulkDeleteStoresOneResultRowPerUnid() throws Exception {
		List<Object[]> rows = new ArrayList<>();
		// The middle value names no document, so the bulk run mixes successes with one failure.
		for (String unid : new String[] { ANN, "0000", BO }) {
			rows.add(new Object[] { unid });
		}
		handle.getBulkRowsManager().storeTable("#unids", new ColumnInfo[] { new ColumnInfo("unid", Types.VARCHAR, 32) }, rows);
		delete(null, "unid");
		assertFalse(stored(ANN) || stored(BO));
		ResultCursor results = handle.getBulkRowsManager().openCursor(SqlTable.named("LastResultInfo").build());
		List<String> seen = new ArrayList<>();
		while (results.next()) {
			seen.add(results.getString(0) + " " + results.getString(1) + " " + results.getString(2) + " " + results.getString(3) + " " + results.getString(4));
		}
		// Each input unid gets one result row, in input order: unid, success, affected count,
		// message and status. The missing document's row has no unid, False, 0, the server's
		// not-found text and 404.
		assertEquals(List.of(ANN + " True 1 null null", "null False 0 Document 0000 not found 404", BO + " True 1 null null"), seen);
		// countRows counts the two successful rows.
		assertEquals(2, new AffectedRowsCounter().countRows(handle, null));
	}

	@Test
	void rejectsCriteriaAndSourcesThatDoNotNameOneUnid() {
		// An empty unid value counts as no unid at all.
		assertEquals("Column unid is required to delete.", assertThrows(QueryException.class, () -> delete(eq("unid", ""))).getMessage());
		// Any column next to unid is refused, whether it sits in the WHERE or in the source's
		// select list.
		assertEquals("Only Column unid should be specified.", assertThrows(QueryException.class,
				() -> delete(new SqlLogicalCondition(eq("a", "1"), SqlOperator.OR, eq("unid", "x")))).getMessage());
		assertEquals("Column unid is required to delete.", assertThrows(QueryException.class, () -> delete(null, "Name")).getMessage());
		assertEquals("Only Column unid should be specified.", assertThrows(QueryException.class, () -> delete(null, "unid", "Name")).getMessage());
	}

	@Test
	void counterSumsTrueSuccessWithoutAffectedRowsAndNeedsABulkConnection() throws Exception {
		handle.getBulkRowsManager().storeTable("LastResultInfo", new ColumnInfo[] { new ColumnInfo("Success", Types.BOOLEAN, 5) },
				List.of(new Object[] { "True" }, new Object[] { "False" }, new Object[] { "true" }, new Object[] { null }));
		// Success matches "True" and "true" alike, while "False" and null do not count, giving 2.
		assertEquals(2, new AffectedRowsCounter().countRows(handle, null));
		// A ConnectionContext that overrides nothing offers no BulkRowsManager, so counting fails.
		assertEquals("Unable to resolve the BulkRowsManager.", assertThrows(EngineException.class,
				() -> new AffectedRowsCounter().countRows(new ConnectionContext() { }, null)).getMessage());
	}
}
