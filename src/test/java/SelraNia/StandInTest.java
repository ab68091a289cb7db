package SelraNia;

import SelraNia.stubs.DominoRestStub;

import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

/**
 * Base of the tests that run against the Domino REST stand-in: starts it on a free loopback port
 * and opens a DominoDriver connection to it.
 */
abstract class StandInTest {
	static DominoRestStub server;
	static Connection connection;
	static ConnectionHandle handle;

	@BeforeAll
	static void start() throws Exception {
		// Started once per class, so every test in the class shares the server and the connection.
		server = DominoRestStub.start();
		connection = DriverManager.getConnection("jdbc:domino:URL=" + server.url() + ";User=u;Password=p");
		handle = DriverUtils.getHandle(connection);
	}

	/** Runs the handler on the statement, as the query of a new context on the connection. */
	static HandlerContext run(RequestHandler handler, SqlStatement statement) throws Exception {
		HandlerContext context = new HandlerContext(handle);
		context.setAttribute("query", new SqlQuery(statement));
		// Only prepare runs; callers inspect the returned context.
		handler.prepare(context);
		return context;
	}

	@AfterAll
	static void stop() throws Exception {
		// The connection is closed before the server it talks to.
		connection.close();
		server.close();
	}
}
