package SelraNia;

/** A query as the engine holds it: the parsed statement. */
public class SqlQuery {
	protected SqlStatement statement;

	public SqlQuery(SqlStatement statement) {
		this.statement = statement;
	}

	/** A query given as SQL text and its kind; its callers give no parameter values (null). */
	protected String text;
	protected QueryKind kind;

	public SqlQuery(String text, Object[] parameters, QueryKind kind) {
		this.text = text;
		this.kind = kind;
	}

	public String getText() {
		return text;
	}

	public QueryKind getKind() {
		return kind;
	}

	/** The statement as it was given; this engine does not rewrite it. */
	public SqlStatement getOriginalStatement() {
		return statement;
	}

	public SqlStatement getStatement() {
		return statement;
	}
}
