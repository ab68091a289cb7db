package SelraNia;

/**
 * A name in the "scope:name" form, such as "api:print".
 */
public interface ScopedName {
	/** The part before the colon, or "" when there is none. */
	String getScope();

	/** The part after the colon. */
	String getName();
}
