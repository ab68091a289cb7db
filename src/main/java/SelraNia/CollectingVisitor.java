package SelraNia;

/** Collects the qualified references of a walked query into a list. */
public class CollectingVisitor implements QueryVisitor {
	private final SqlList<Statement> list;

	/**
	 * The list is filled in place; the caller keeps and reads it.
	 */
	public CollectingVisitor(SqlList<Statement> list) {
		this.list = list;
	}

	@Override
	public void visitReference(QualifiedReference reference) {
		// Every reference visited is added, in visit order.
		list.add(reference);
	}

	/**
	 * Fills the lists in pairs: a reference goes to source unless source already holds more than
	 * target, so each comparison's first side lands in source and its second in target.
	 */
	public static void collect(QualifiedReference reference, SqlList<Statement> source, SqlList<Statement> target) {
		(source.size() > target.size() ? target : source).add(reference);
	}
}
