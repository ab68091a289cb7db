package SelraNia;

/**
 * The kind of work an error came from.
 */
public enum ErrorCategory {
	/**
	 * Errors.wrap copies the category from an EngineException cause.
	 */
	SQL, METADATA, BULK
}
