/*
 * Checks the column metadata that DominoSchemaReader.loadMetadata writes into a RowStream for the
 * scopes served by the REST server that StandInTest starts. describe folds each result row into
 * one line: scope.table.column and type, then key, array, rw and ro flags. The expected lists
 * FORMS, VIEWS and HR are compared with those lines. Forms report their DQL fields with the
 * declared types, while view column types depend on sampled documents and on settings. Every table
 * starts with a unid key column.
 */
package SelraNia;

import static org.junit.jupiter.api.Assertions.*;

import SelraNia.stubs.DominoRestStub;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class DominoSchemaReaderTest extends StandInTest {
	/**
	 * Form fields marked for read and write carry rw; Created has neither rw nor ro.
	 */
	static final List<String> FORMS = List.of("demo.Contact.unid string key", "demo.Contact.Name string rw",
			"demo.Contact.Age int rw", "demo.Contact.Born date rw", "demo.Contact.LastSeen datetime rw",
			"demo.Contact.Tags string array rw", "demo.Contact.Created datetime");
	/**
	 * View columns are read-only; Age is double because the sampled documents include non-integer
	 * values.
	 */
	static final List<String> VIEWS = List.of("demo.Contacts.unid string key", "demo.Contacts.Full Name string ro",
			"demo.Contacts.Age double ro", "demo.Contacts.Born date ro", "demo.Contacts.Tags string array ro");
	static final List<String> HR = List.of("hr.Employee.unid string key", "hr.Employee.Dept string rw");

	// Name, value pairs: TableName and SchemaName are criteria, the others settings. A row reads
	// "scope.table.column type" and its flags.
	static List<String> describe(String... pairs) throws Exception {
		// Criteria narrow which tables are described, and settings change how they are read.
		RowStream out = new RowStream(DriverUtils.getHandle(connection));
		for (int i = 0; i < pairs.length; i += 2) {
			// Of the keys used here, only TableName and SchemaName end in Name; UseDisplayNames
			// ends in Names and goes to the settings.
			if (pairs[i].endsWith("Name")) {
				out.setCriterion(pairs[i], pairs[i + 1]);
			} else {
				out.getSettings().set(pairs[i], pairs[i + 1]);
			}
		}
		new DominoSchemaReader().loadMetadata(out);
		List<String> rows = new ArrayList<>();
		for (Row r : out.getRows()) {
			// Flags are compared with the string true, so a missing or false value adds nothing.
			rows.add(r.get("BaseSchemaName") + "." + r.get("TableName") + "." + r.get("ColumnName") + " " + r.get("DataTypeName")
					+ ("true".equals(r.get("IsKey")) ? " key" : "") + ("true".equals(r.get("other:isarraycolumn")) ? " array" : "")
					+ ("true".equals(r.get("IsInsertable")) ? " rw" : "") + ("true".equals(r.get("IsReadOnly")) ? " ro" : ""));
		}
		return rows;
	}

	static List<String> join(List<String> a, List<String> b) {
		List<String> all = new ArrayList<>(a);
		all.addAll(b);
		return all;
	}

	@Test
	void describesTheDqlFieldsOfTheScopesForms() throws Exception {
		assertEquals(FORMS, describe("DatabaseScope", "demo"));
		// the key column's table name is escaped like the others'
		server.scopes.set("odd", DominoRestStub.JSON.readTree("{\"forms\": [{\"formName\": \"A]B\", \"formModes\": [{\"modeName\": \"dql\", "
				+ "\"fields\": [{\"name\": \"F\", \"type\": \"string\", \"fieldAccess\": \"RW\"}]}]}], \"views\": [], \"documents\": []}"));
		try {
			assertEquals(List.of("odd.A]]B.unid string key", "odd.A]]B.F string rw"), describe("DatabaseScope", "odd"));
		} finally {
			// Removed in finally, so the extra scope cannot appear in the all-scope listing of
			// another test.
			server.scopes.remove("odd");
		}
	}

	@Test
	void describesViewsFromSampledRows() throws Exception {
		assertEquals(VIEWS, describe("DatabaseScope", "demo", "TableTypes", "Views"));
		// With TypeDetectionScheme None, every view column reports string. With UseDisplayNames
		// false, the second column is named Name, its item name, instead of Full Name.
		assertEquals(List.of("demo.Contacts.unid string key", "demo.Contacts.Full Name string ro", "demo.Contacts.Age string ro",
				"demo.Contacts.Born string ro", "demo.Contacts.Tags string ro"),
				describe("DatabaseScope", "demo", "TableTypes", "Views", "TypeDetectionScheme", "None"));
		assertEquals("demo.Contacts.Name string ro", describe("DatabaseScope", "demo", "TableTypes", "Views", "UseDisplayNames", "false").get(1));
		// Age widens to double at the fourth document only.
		assertEquals("demo.Contacts.Age int ro", describe("DatabaseScope", "demo", "TableTypes", "Views", "RowScanDepth", "3").get(2));
	}

	@Test
	void goesThroughEveryScopeOrTheNamedOneAndKeepsTheNamedTable() throws Exception {
		// Without DatabaseScope every scope is read, with forms before views inside a scope;
		// SchemaName keeps only that scope, and TableName keeps only that table.
		assertEquals(join(join(FORMS, VIEWS), HR), describe("TableTypes", "All"));
		assertEquals(HR, describe("TableTypes", "All", "SchemaName", "hr"));
		assertEquals(join(FORMS, VIEWS), describe("DatabaseScope", "demo", "TableTypes", "Both"));
		assertEquals(VIEWS, describe("DatabaseScope", "demo", "TableTypes", "All", "TableName", "Contacts"));
	}

	@Test
	void unknownScopeGivesTheServersMessage() {
		// The server's error text becomes the exception message unchanged.
		MetadataException e = assertThrows(MetadataException.class, () -> describe("DatabaseScope", "nope", "TableTypes", "Views"));
		assertEquals("The scope nope does not exist", e.getMessage());
	}
}
