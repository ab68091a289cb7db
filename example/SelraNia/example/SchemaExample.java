// The README example: starts the Domino REST stand-in, opens a connection through DriverManager and
// prints the column metadata rows of the seeded scope "demo" (its forms and views).
package SelraNia.example;

import SelraNia.ConnectionHandle;
import SelraNia.DominoSchemaReader;
import SelraNia.Row;
import SelraNia.RowStream;
import SelraNia.stubs.DominoRestStub;

import java.sql.Connection;
import java.sql.DriverManager;

public class SchemaExample {
	public static void main(String[] args) throws Exception {
		try (DominoRestStub server = DominoRestStub.start();
				Connection connection = DriverManager.getConnection("jdbc:domino:URL=" + server.url()
						+ ";User=demo;Password=demo;DatabaseScope=demo;TableTypes=All")) {
			RowStream rows = new RowStream(connection.unwrap(ConnectionHandle.class));
			new DominoSchemaReader().loadMetadata(rows);
			for (Row row : rows.getRows()) {
				StringBuilder line = new StringBuilder();
				for (String name : row.getFieldNames()) {
					line.append(name).append('=').append(row.get(name)).append("  ");
				}
				System.out.println(line.toString().trim());
			}
		}
	}
}
