package SelraNia;

/**
 * Prepares a walked query for collection: each statement the walk meets goes into the list once,
 * ahead of the references collection adds after it.
 */
public class PreparingVisitor implements QueryVisitor {
	private final SqlList<Statement> list;
	private final PrepareContext context;

	public PreparingVisitor(SqlList<Statement> list, PrepareContext context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public void visitStatement(Statement statement) {
		// A statement is added only the first time the walk meets it, so the list keeps first-met
		// order without duplicates.
		if (context.prepare(statement)) {
			list.add(statement);
		}
	}
}
