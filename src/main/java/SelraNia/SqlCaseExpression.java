package SelraNia;

/** A CASE expression: an optional subject and its WHEN ... THEN part. */
public class SqlCaseExpression extends SqlExpression {
	protected SqlValue subject;
	protected SqlWhenThen whenThen;

	public SqlCaseExpression(SqlValue subject, SqlWhenThen whenThen) {
		super("CASE", null);
		this.subject = subject;
		this.whenThen = whenThen;
	}

	public SqlCaseExpression(SqlWhenThen whenThen) {
		this(null, whenThen);
	}

	public boolean hasSubject() {
		return subject != null;
	}

	public SqlValue getSubject() {
		return subject;
	}

	public SqlWhenThen getWhenThen() {
		return whenThen;
	}
}
