/*
 * Exercises the bulk UPDATE handler against the stub server's demo scope. Small builders turn a
 * column, an operator and a literal into SqlCondition trees. update() wraps such a tree with
 * string-literal assignments into a statement on <scope>.Contact, runs it through the inherited
 * run and reads back the affected-row count. doc() fetches the stored JSON document by its Name
 * field. The tests change the shared stub documents, so later checks in a test rely on earlier
 * updates, such as a rename.
 */
package SelraNia;

import static org.junit.jupiter.api.Assertions.*;

import SelraNia.stubs.DominoRestStub;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

class BulkUpdateStatementTest extends StandInTest {
	static SqlCondition compare(String column, SqlOperator op, ValueType type, String value) {
		return new SqlCondition(new SqlColumn(null, column), op, null, new ValueExpression(new LiteralValue(type, value)), null);
	}

	static SqlCondition name(String value) {
		return compare("Name", SqlOperator.EQUAL, ValueType.STRING, value);
	}

	static SqlCondition age(SqlOperator op, int value) {
		return compare("Age", op, ValueType.INTEGER, String.valueOf(value));
	}

	static SqlLogicalCondition join(SqlValue left, SqlOperator op, SqlValue right) {
		return new SqlLogicalCondition(left, op, right);
	}

	// UPDATE <scope>.Contact SET column = 'value', ... WHERE where; gives the @affectedrows it reports.
	static int update(String scope, SqlPredicate where, String... set) throws Exception {
		SqlStatement statement = new SqlStatement();
		statement.setTable(SqlTable.qualified(null, scope, "Contact").build());
		statement.setCriteria(where);
		// set holds column/value pairs and is read two at a time, so an odd count fails on set[i +
		// 1]. Each value is a STRING literal even for dates, numbers and lists, yet the stored
		// form differs, as the tests show: "vip" for Tags is stored as ["vip"].
		for (int i = 0; i < set.length; i += 2) {
			statement.getAssignments().add(new ColumnValue(set[i], new ValueExpression(new LiteralValue(ValueType.STRING, set[i + 1]))));
		}
		return new AffectedRowsCounter().readAffectedRows(handle, null, run(new BulkUpdateStatement(), statement).getRows());
	}

	static JsonNode doc(String name) {
		return DominoRestStub.find(server.scopes.get("demo").get("documents"), "Name", name);
	}

	@Test
	void updatesExactlyTheDocumentsTheWhereSelects() throws Exception {
		assertEquals(1, update("demo", join(age(SqlOperator.GREATER, 10), SqlOperator.AND, name("Ann Lee")),
				"Name", "Ann Ray", "Born", "2001-02-03", "LastSeen", "2024-07-01T09:30:00Z", "Tags", "vip"));
		JsonNode ann = doc("Ann Ray");
		// JsonNode.toString keeps string quotes, so this text shows the stored types: the datetime
		// is rewritten in the server's own format, Tags becomes a one-element list, and Age, which
		// was not assigned, keeps its number 34.
		assertEquals("{\"Born\":\"2001-02-03\",\"LastSeen\":\"2024-07-01T09:30:00.00+0000\",\"Tags\":[\"vip\"],\"Age\":34}",
				String.format("{\"Born\":%s,\"LastSeen\":%s,\"Tags\":%s,\"Age\":%s}", ann.get("Born"), ann.get("LastSeen"), ann.get("Tags"), ann.get("Age")));
		// A document the WHERE did not select keeps its birth date.
		assertEquals("1983-11-20", doc("Bo Chen").get("Born").asText());
		// OR in parentheses under AND: Bo (41) and Cy by name, not Ann (34)
		assertEquals(2, update("demo", join(join(age(SqlOperator.GREATER_EQUAL, 41), SqlOperator.OR, name("Cy Ruiz")), SqlOperator.AND,
				age(SqlOperator.LESS, 100)), "Tags", "[\"x\",\"y\"]"));
		// A Tags value holding JSON array text is stored as that array, while the document left
		// out by the second WHERE keeps the list from the first update.
		assertEquals("[\"x\",\"y\"]", doc("Cy Ruiz").get("Tags").toString());
		assertEquals("[\"vip\"]", doc("Ann Ray").get("Tags").toString());
	}

	@Test
	void updatesTheDocumentTheUnidNames() throws Exception {
		// Matching on unid picks a document by its id rather than by an item value.
		assertEquals(1, update("demo", compare("unid", SqlOperator.EQUAL, ValueType.STRING, "5B6C7D8E9FA0B1C2D3E4F5061728394A"), "Born", "2024-02-02"));
		assertEquals("2024-02-02", doc("Dot Moss").get("Born").asText());
	}

	@Test
	void aWhereMatchingNothingReportsZero() throws Exception {
		assertEquals(0, update("demo", join(age(SqlOperator.GREATER, 10), SqlOperator.AND, name("Nobody")), "Name", "Changed"));
		// doc returns null when no document has the name, so nothing was renamed.
		assertNull(doc("Changed"));
	}

	@Test
	void anInvalidDateFails() {
		assertEquals("The Date/DateTime value is not valid.",
				assertThrows(QueryException.class, () -> update("demo", name("Bo Chen"), "Born", "someday")).getMessage());
		// The table's schema names the scope: hr has no Contact form.
		assertThrows(QueryException.class, () -> update("hr", name("Ann Lee"), "Name", "X"));
		// The server refuses a non-number for a number field, and changes nothing.
		assertEquals("The field Age must be a number", assertThrows(Exception.class, () -> update("demo", name("Bo Chen"), "Age", "abc", "Born", "2000-01-01")).getMessage());
		// Neither assignment took effect: the refused Age also kept the valid Born change from
		// being stored.
		assertEquals("41 1983-11-20", doc("Bo Chen").get("Age") + " " + doc("Bo Chen").get("Born").asText());
	}
}
