package SelraNia;

/**
 * A node of a parsed query that the query visitors reach and the reference lists hold: a select,
 * a table or a qualified reference. A node that is no select may hold an inner statement.
 */
public interface Statement {
	void accept(QueryVisitor visitor) throws EngineException;

	default SelectStatement getSelect() {
		return null;
	}

	/**
	 * Derived from getSelect, so an implementer overriding getSelect needs no other override; the
	 * same holds for inner statements.
	 */
	default boolean hasSelect() {
		return getSelect() != null;
	}

	default Statement getInnerStatement() {
		return null;
	}

	default boolean hasInnerStatement() {
		return getInnerStatement() != null;
	}
}
