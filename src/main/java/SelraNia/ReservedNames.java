package SelraNia;

/** Names a target reserves (keywords, pseudo-columns), matched ignoring case. */
public interface ReservedNames {
	/**
	 * Implementations compare ignoring case, so callers need not normalize names.
	 */
	boolean contains(String name);
}
