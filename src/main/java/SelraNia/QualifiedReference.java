package SelraNia;

/** A column named with its table's name or alias, as a.x. */
public class QualifiedReference extends Expression implements Statement {
	private final String qualifier;
	private final String column;

	public QualifiedReference(String qualifier, String column) {
		this.qualifier = qualifier;
		this.column = column;
	}

	@Override
	public void accept(QueryVisitor visitor) throws EngineException {
		// Goes to visitReference rather than visitStatement, although this class is also a
		// Statement.
		visitor.visitReference(this);
	}

	@Override
	public String toString() {
		// Gives qualifier.column, as in a.x.
		return qualifier + "." + column;
	}
}
