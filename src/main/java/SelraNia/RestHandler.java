package SelraNia;

/**
 * Base of the REST write handlers: the connection, settings and context of the call they run in,
 * and the table they write.
 */
public class RestHandler {
	protected ConnectionHandle connection;
	protected ConnectionSettings settings;
	protected HandlerContext output;
	protected String sourceTable;

	/**
	 * Takes the call's context, its connection and its settings; the context gets the output rows.
	 */
	protected void initialize(HandlerContext context) {
		// Must run before a handler reads connection, settings or output, which are null until
		// then.
		output = context;
		connection = context.getConnection();
		settings = context.getSettings();
	}
}
