// The README example: starts the Domino REST stand-in, opens a connection through DriverManager and
// prints the column metadata rows of the seeded scope "demo" (its forms and views); then inserts,
// updates and deletes a document through the write handlers and prints the rows each reports.
package SelraNia.example;

import SelraNia.*;
import SelraNia.stubs.DominoRestStub;

import java.sql.Connection;
import java.sql.DriverManager;

public class SchemaExample {
	public static void main(String[] args) throws Exception {
		try (DominoRestStub server = DominoRestStub.start();
				Connection connection = DriverManager.getConnection("jdbc:domino:URL=" + server.url()
						+ ";User=demo;Password=demo;DatabaseScope=demo;TableTypes=All")) {
			// The schema reader fills the stream with one row per column. Each row prints as
			// name=value pairs, in the row's own field order.
			RowStream rows = new RowStream(connection.unwrap(ConnectionHandle.class));
			new DominoSchemaReader().loadMetadata(rows);
			for (Row row : rows.getRows()) {
				StringBuilder line = new StringBuilder();
				for (String name : row.getFieldNames()) {
					line.append(name).append('=').append(row.get(name)).append("  ");
				}
				// trim drops the two spaces left after the last pair.
				System.out.println(line.toString().trim());
			}
			// The writes go through the same connection the schema was read from.
			ConnectionHandle handle = connection.unwrap(ConnectionHandle.class);
			// INSERT INTO Contact (Name, Tags) VALUES ('Di Okoro', 'new')
			SqlStatement insert = statement(null);
			insert.getAssignments().add(new ColumnValue("Name", text("Di Okoro")));
			insert.getAssignments().add(new ColumnValue("Tags", text("new")));
			// The insert has no criteria, so statement(null) gives it no WHERE.
			System.out.println("insert: " + run(new DominoDocumentWriter(), insert, handle));
			// UPDATE Contact SET Tags = 'vip' WHERE Name = 'Di Okoro'
			SqlStatement update = statement(new SqlCondition(new SqlColumn(null, "Name"), SqlOperator.EQUAL, null, text("Di Okoro"), null));
			update.getAssignments().add(new ColumnValue("Tags", text("vip")));
			// The update finds its documents by Name, so every document with that name is changed,
			// not only the one inserted above.
			System.out.println("update: " + run(new BulkUpdateStatement(), update, handle));
			// DELETE FROM Contact WHERE unid = '...' (Cy Ruiz)
			System.out.println("delete: " + run(new DeleteQueryHandler(), statement(new SqlCondition(new SqlColumn(null, "unid"),
					SqlOperator.EQUAL, null, text("C4D5E6F708192A3B4C5D6E7F8091A2B3"), null)), handle));
			// Reads the stub's stored documents directly. The printed names show what the three
			// writes did, apart from the counts the handlers reported.
			System.out.println("documents now: " + server.scopes.get("demo").get("documents").findValuesAsText("Name"));
		}
	}

	static ValueExpression text(String value) {
		return new ValueExpression(new LiteralValue(ValueType.STRING, value));
	}

	static SqlStatement statement(SqlPredicate where) {
		SqlStatement statement = new SqlStatement();
		statement.setTable(SqlTable.named("Contact").build());
		statement.setCriteria(where);
		return statement;
	}

	// Runs a handler as the engine would, with the statement as the context's "query", and gives
	// the rows it output.
	static String run(RequestHandler handler, SqlStatement statement, ConnectionHandle handle) throws Exception {
		HandlerContext context = new HandlerContext(handle);
		// The handler reads the statement from the "query" attribute, so it must be set before
		// prepare.
		context.setAttribute("query", new SqlQuery(statement));
		handler.prepare(context);
		// No options are given, so the count is read from the rows the handler left in the
		// context.
		return "@affectedrows " + new AffectedRowsCounter().readAffectedRows(handle, null, context.getRows());
	}
}
