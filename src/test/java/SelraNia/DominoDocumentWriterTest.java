package SelraNia;

import static org.junit.jupiter.api.Assertions.*;

import SelraNia.stubs.DominoRestStub;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class DominoDocumentWriterTest extends StandInTest {
	static ValueExpression value(ValueType type, String text) {
		return new ValueExpression(new LiteralValue(type, text));
	}

	// INSERT INTO demo.Contact (columns) VALUES (values), or SELECT columns FROM #new when there are no values.
	static HandlerContext insert(SqlList<ColumnValue> columns, boolean fromSource) throws Exception {
		SqlStatement statement = new SqlStatement();
		statement.setTable(SqlTable.qualified(null, "demo", "Contact").build());
		statement.setAssignments(columns);
		if (fromSource) {
			SqlStatement source = new SqlStatement();
			source.setTable(SqlTable.named("#new").build());
			for (ColumnValue c : columns) {
				source.getColumns().add(new SqlColumn(null, c.getName()));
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
		columns.add(new ColumnValue("Name", value(ValueType.STRING, "Dee \"D\" Park")));
		columns.add(new ColumnValue("Age", value(ValueType.INTEGER, "52")));
		columns.add(new ColumnValue("Tags", value(ValueType.STRING, "vip")));
		HandlerContext context = insert(columns, false);
		JsonNode dee = doc("Dee \"D\" Park");
		assertEquals("Contact 52 [\"vip\"]", dee.get("Form").asText() + " " + dee.get("Age") + " " + dee.get("Tags"));
		assertEquals(32, dee.get("@meta").get("unid").asText().length());
		assertEquals(1, new AffectedRowsCounter().readAffectedRows(handle, null, context.getRows()));
	}

	@Test
	void bulkInsertStoresAUnidPerDocumentAndTheServersRefusal() throws Exception {
		List<Object[]> rows = new ArrayList<>();
		rows.add(new Object[] { "Eve", "30", "alpha" });
		rows.add(new Object[] { "Fay", "old", "beta" });
		rows.add(new Object[] { "Gus", "45", "[\"c\",\"d\"]" });
		handle.getBulkRowsManager().storeTable("#new", new ColumnInfo[] { new ColumnInfo("Name", 12, 20),
				new ColumnInfo("Age", 12, 20), new ColumnInfo("Tags", 12, 20) }, rows);
		SqlList<ColumnValue> columns = new SqlList<>();
		for (String name : new String[] { "Name", "Age", "Tags" }) {
			columns.add(new ColumnValue(name, null));
		}
		insert(columns, true);
		assertEquals("Contact 30 [\"alpha\"]", doc("Eve").get("Form").asText() + " " + doc("Eve").get("Age") + " " + doc("Eve").get("Tags"));
		assertEquals("[\"c\",\"d\"]", doc("Gus").get("Tags").toString());
		assertNull(doc("Fay"));
		ResultCursor results = handle.getBulkRowsManager().openCursor(SqlTable.named("LastResultInfo").build());
		List<String> seen = new ArrayList<>();
		while (results.next()) {
			seen.add((results.getString(0) == null ? "-" : "unid") + " " + results.getString(1) + " " + results.getString(3) + " " + results.getString(4));
		}
		assertEquals(List.of("unid True null null", "- False The field Age must be a number 400", "unid True null null"), seen);
		assertEquals(2, new AffectedRowsCounter().countRows(handle, null));
	}
}
