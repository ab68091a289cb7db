package SelraNia;

/**
 * Base of a parsed statement: built with its configuration, copied field by field through copyFrom
 * and run with its parameters.
 */
public abstract class ParsedStatement {

	protected StatementConfiguration configuration;

	protected ParsedStatement(StatementConfiguration configuration) {
		this.configuration = configuration;
	}

	/**
	 * Copies the fields of obj into this statement; subclasses add their own fields.
	 */
	protected void copyFrom(ParsedStatement obj) {
		// The configuration is shared rather than copied, so a copy and its source see the same
		// one.
		configuration = obj.configuration;
	}

	/**
	 * Runs the statement with the given parameters.
	 */
	public abstract void execute(StatementParameters parameters) throws Exception;

	/**
	 * Abstract, so each subclass must give its own copy; copyFrom carries the fields declared
	 * here.
	 */
	@Override
	public abstract Object clone();
}
