package SelraNia;

/**
 * The name the query handlers use for an EngineException.
 */
public class QueryException extends EngineException {
	/**
	 * Both constructors pass straight to EngineException; this type adds only its name.
	 */
	public QueryException(String source, String message) {
		super(source, message);
	}

	public QueryException(ErrorCategory category, String message, Throwable cause) {
		super(category, message, cause);
	}
}
