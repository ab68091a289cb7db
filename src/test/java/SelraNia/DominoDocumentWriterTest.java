/*
 * Tests the document writer's INSERT into the stub server's demo.Contact. insert() either carries
 * literal values for one document or, given source column names, pairs value-less columns with a
 * subquery over the temp table #new, then runs the statement through the inherited run. doc()
 * looks a stored document up by Name. The checks cover the stored items, the returned unid, the
 * per-row LastResultInfo table and column validation.
 */
package SelraNia;

import static org.junit.jupiter.api.Assertions.*;

import SelraNia.stubs.DominoRestStub;

import com.fasterxml.jackson.databind.JsonNode;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class DominoDocumentWriterTest extends StandInTest {
	static ValueExpression value(ValueType type, String text) {
		return new ValueExpression(new LiteralValue(type, text));
	}

	// INSERT INTO demo.Contact (columns) VALUES (values), or SELECT sourceColumns FROM #new when there are some.
	static HandlerContext insert(SqlList<ColumnValue> columns, String... sourceColumns) throws Exception {
		SqlStatement statement = new SqlStatement();
		statement.setTable(SqlTable.qualified(null, "demo", "Contact").build());
		statement.setAssignments(columns);
		if (sourceColumns.length > 0) {
			SqlStatement source = new SqlStatement();
			source.setTable(SqlTable.named("#new").build());
			for (String c : sourceColumns) {
				source.getColumns().add(new SqlColumn(null, c));
			}
			statement.setSubquery(source);
		}
		return run(new DominoDocumentWriter(), statement);
	}

	static JsonNode doc(String name) {
		return DominoRestStub.find(server.scopes.get("demo").get("documents"), "Name", name);
	}

	@Test
	void insertsOneDocumentWithItsFormAndAListForAnArrayColumn() throws Exception {
		SqlList<ColumnValue> columns = new SqlList<>();
		// Embedded quotes check that the name is stored, and found again, as the exact string.
		columns.add(new ColumnValue("Name", value(ValueType.STRING, "Dee \"D\" Park")));
		columns.add(new ColumnValue("Age", value(ValueType.INTEGER, "52")));
		columns.add(new ColumnValue("Tags", value(ValueType.STRING, "vip")));
		HandlerContext context = insert(columns);
		JsonNode dee = doc("Dee \"D\" Park");
		// Form is set to Contact without being assigned, Age is stored as a number, and the single
		// Tags string is stored as a one-element list.
		assertEquals("Contact 52 [\"vip\"]", dee.get("Form").asText() + " " + dee.get("Age") + " " + dee.get("Tags"));
		assertEquals(32, dee.get("@meta").get("unid").asText().length());
		// The handler's row reports the new document's unid under the @meta.unid key.
		assertEquals(dee.get("@meta").get("unid").asText(), context.getRows().get(0).get("@meta.unid"));
		assertEquals(1, new AffectedRowsCounter().readAffectedRows(handle, null, context.getRows()));
	}

	@Test
	void bulkInsertStoresAUnidPerDocumentAndTheServersRefusal() throws Exception {
		List<Object[]> rows = new ArrayList<>();
		rows.add(new Object[] { "Eve", "30", "alpha", "x" });
		// The Age "old" is not a number, so the server refuses this row while the other two go in.
		rows.add(new Object[] { "Fay", "old", "beta", "y" });
		rows.add(new Object[] { "Gus", "45", "[\"c\",\"d\"]", "z" });
		// Extra is not selected, so no document gets it.
		handle.getBulkRowsManager().storeTable("#new", new ColumnInfo[] { new ColumnInfo("Name", Types.VARCHAR, 20),
				new ColumnInfo("Age", Types.VARCHAR, 20), new ColumnInfo("Tags", Types.VARCHAR, 20), new ColumnInfo("Extra", Types.VARCHAR, 20) }, rows);
		SqlList<ColumnValue> columns = new SqlList<>();
		for (String name : new String[] { "Name", "Age", "Tags" }) {
			// A null value means the column is filled from the source column of the same name.
			columns.add(new ColumnValue(name, null));
		}
		insert(columns, "Name", "Age", "Tags");
		assertEquals("Contact 30 [\"alpha\"]", doc("Eve").get("Form").asText() + " " + doc("Eve").get("Age") + " " + doc("Eve").get("Tags"));
		assertEquals("[\"c\",\"d\"]", doc("Gus").get("Tags").toString());
		assertNull(doc("Fay"));
		ResultCursor results = handle.getBulkRowsManager().openCursor(SqlTable.named("LastResultInfo").build());
		List<String> seen = new ArrayList<>();
		while (results.next()) {
			// Generated unids differ on each run, so only their presence is recorded.
			seen.add((results.getString(0) == null ? "-" : "unid") + " " + results.getString(1) + " " + results.getString(3) + " " + results.getString(4));
		}
		// The refused row has no unid and False, and it carries the server's message and 400.
		assertEquals(List.of("unid True null null", "- False The field Age must be a number 400", "unid True null null"), seen);
		assertEquals(2, new AffectedRowsCounter().countRows(handle, null));
		SqlList<ColumnValue> nick = new SqlList<>();
		nick.add(new ColumnValue("Nick", null));
		// A column the Contact form does not have is rejected with a QueryException.
		assertEquals("The column Nick cannot be written to Contact.", assertThrows(QueryException.class, () -> insert(nick, "Name")).getMessage());
	}
}
