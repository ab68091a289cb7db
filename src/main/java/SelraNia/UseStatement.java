/*
 * Parses a USE statement into a database name: the keyword, any comments, then exactly one token,
 * which must end the input. execute does nothing, so callers reach the name only through
 * getDatabaseName.
 */
package SelraNia;

public class UseStatement extends ParsedStatement {

	private String m_databaseName;

	public UseStatement(SqlTokenReader input, StatementConfiguration configuration) throws Exception
	{
		super(configuration);

		// USE
		input.readKeyword("USE");
		
		SqlComments.skip(this, input);

		// database name
		m_databaseName = input.nextToken().text;

		// A second token after the name, or a token with null text, fails with the reader's
		// current position in the message.
		if (!input.isAtEnd() || m_databaseName == null) {
			throw input.syntaxError(SettingsReader.format("Syntax error near [{0}]", Integer.valueOf(input.position())));
		}
	}

	private UseStatement(StatementConfiguration configuration) {
		super(configuration);
	}

	@Override
	public void execute(StatementParameters parameters) throws Exception {
	}

	public String getDatabaseName() {
		return m_databaseName;
	}

	@Override
	public Object clone() {
		// Builds an empty instance, then copies every field through copyFrom.
		UseStatement query = new UseStatement(null);
		query.copyFrom(this);
		return query;
	}

	@Override
	protected void copyFrom(ParsedStatement obj) {
		super.copyFrom(obj);
		m_databaseName = ((UseStatement)obj).m_databaseName;
	}
}
