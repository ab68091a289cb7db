package SelraNia;

/**
 * The name the metadata readers use for an EngineException. Errors builds its errors as this
 * type, so one error can be thrown where any of the three names is declared.
 */
public class MetadataException extends QueryException {
	/**
	 * Starts true. setLogged returns this, so it can be chained onto Errors.create(...).
	 */
	private boolean logged = true;

	public MetadataException(ErrorCategory category, String message, Throwable cause) {
		super(category, message, cause);
	}

	public MetadataException setLogged(boolean logged) {
		this.logged = logged;
		return this;
	}
}
