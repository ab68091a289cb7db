/*
 * A query visitor that, for a comparison with qualified references on both sides, passes each side
 * to CollectingVisitor.collect with the source and target lists; it ignores statements, columns,
 * references and joins. The static expandInto is a separate entry point: it runs a
 * PreparingVisitor and then a CollectingVisitor over a statement's select, or over a SimpleSelect
 * built around the statement's inner statement. Any exception from that run is rethrown through
 * Errors.wrap with an SQL-category message.
 */
package SelraNia;

final class ReferenceCollector implements QueryVisitor {
	private final SqlList<Statement> sourceList;
	private final SqlList<Statement> targetList;

	public ReferenceCollector (SqlList<Statement> sourceList, SqlList<Statement> targetList) {
		this.sourceList = sourceList;
		this.targetList = targetList;
	}

	@Override
	public void visitStatement (Statement statement) throws QueryException {
	}

	@Override
	public void visitColumn (ColumnNode column) throws QueryException {
	}

	@Override
	public void visitReference (QualifiedReference where) throws QueryException {
	}

	@Override
	public void visitFormula (Formula queryExpression) throws QueryException {
		// only comparisons with qualified references on both sides are collected
		if (queryExpression instanceof ComparisonFormula) {
			ComparisonFormula cmp = (ComparisonFormula) queryExpression;
			if (!(cmp.getLeft() instanceof QualifiedReference)) {
				return;
			}
			if (!(cmp.getRight() instanceof QualifiedReference)) {
				return;
			}
			QualifiedReference left = (QualifiedReference) cmp.getLeft();
			QualifiedReference right = (QualifiedReference) cmp.getRight();

			// Collection happens only after both sides have been checked, so a comparison with a
			// literal on either side adds nothing.
			CollectingVisitor.collect(left, this.sourceList, this.targetList);
			CollectingVisitor.collect(right, this.sourceList, this.targetList);
		}
	}

	@Override
	public void visitJoin (SqlJoin join) throws QueryException {
	}

	public static void expandInto (Statement statement, SqlList<Statement> targets)
			throws QueryException {
		// A select takes precedence over an inner statement; a statement with neither is left as
		// it is.
		if (statement.hasSelect()) {
			SelectStatement selectRoot = statement.getSelect();
			try {
				runVisitors(selectRoot, targets);
			} catch (Exception e) {
				throw Errors.wrap(e, new ErrorMessage(ErrorCategory.SQL, Utils
						.getErrorMessage(e)));
			}
		} else if (statement.hasInnerStatement()) {
			Statement uncommitted = statement
					.getInnerStatement();

			// Wrap the inner statement in a select
			try {
				// A one-item select list makes the wrapper a complete select, so the same visitors
				// can run over the inner statement.
				SqlList filler = new SqlList();
				filler.add(new DefaultSelectItem());

				SimpleSelect fillerStmt = new SimpleSelect(filler,
						null, null, new SqlList<ClauseItem>(), new SqlList<Expression>(),
						false, uncommitted, new SqlList<ValueExpression>(), false, null, null, false, null);

				runVisitors(fillerStmt, targets);
			} catch (Exception e) {
				throw Errors.wrap(e, new ErrorMessage(ErrorCategory.SQL, Utils
						.getErrorMessage(e)));
			}

		}
	}

	private static void runVisitors (SelectStatement selectRoot, SqlList<Statement> targets)
			throws Exception {
		SqlList<Statement> toClient;
		// Null or empty targets get a fresh list; the preparer and the collector share this one
		// toClient list.
		if (targets != null && targets.size() > 0) {
			toClient = (SqlList<Statement>) targets.clone();
		} else {
			toClient = new SqlList<Statement>();
		}

		PreparingVisitor preparer = new PreparingVisitor(toClient, new PrepareContext());

		// Preparation must run before collection over the same root, because the collector reads
		// what the preparer set up.
		selectRoot.accept(preparer);

		CollectingVisitor collector = new CollectingVisitor(toClient);

		selectRoot.accept(collector);
	}
}
