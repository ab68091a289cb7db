package SelraNia;

/**
 * Visits the parts of a parsed query as SelectStatement.accept walks them. Every method does
 * nothing unless a visitor overrides it.
 */
public interface QueryVisitor {
	/**
	 * The defaults do nothing, so a visitor overrides only the parts it needs.
	 */
	default void collectTables(SqlTable table) throws EngineException {
	}

	default void visitUnion(UnionQuery union) throws EngineException {
	}

	default void visitColumn(ColumnValue column) throws EngineException {
	}

	default void visitSubqueryExpression(ValueExpression expression) throws EngineException {
	}

	default void visitAlias(TableAlias alias) throws EngineException {
	}

	default void visitStatement(Statement statement) throws QueryException {
	}

	/**
	 * This overload and visitColumn(ColumnValue) are chosen by static type, so overriding one does
	 * not catch calls to the other.
	 */
	default void visitColumn(ColumnNode column) throws QueryException {
	}

	default void visitReference(QualifiedReference reference) throws QueryException {
	}

	default void visitFormula(Formula formula) throws QueryException {
	}

	default void visitJoin(SqlJoin join) throws QueryException {
	}
}
