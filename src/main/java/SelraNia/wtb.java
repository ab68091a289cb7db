package SelraNia;

/**
 * Base of a parsed statement: built with its configuration, copied field by field through a(wtb)
 * and run with its parameters.
 */
public abstract class wtb {

	protected fnb configuration;

	protected wtb(fnb configuration) {
		this.configuration = configuration;
	}

	/**
	 * Copies the fields of obj into this statement; subclasses add their own fields.
	 */
	protected void a(wtb obj) {
		configuration = obj.configuration;
	}

	/**
	 * Runs the statement with the given parameters.
	 */
	public abstract void a(yob parameters) throws Exception;

	@Override
	public abstract Object clone();
}
