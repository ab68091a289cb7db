package SelraNia;

/** The kind of a query given as SQL text. */
public enum QueryKind {
	/**
	 * Only CREATE is told apart; any other query is UNKNOWN.
	 */
	UNKNOWN, CREATE
}
