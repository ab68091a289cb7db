package SelraNia;

/**
 * A SELECT as the query visitors walk it: columns, FROM tables or a source statement, WHERE, further
 * clause expressions and the aliases given to tables.
 */
public class SelectStatement extends SqlStatement implements Statement {
	protected SqlList<SqlTable> tables = new SqlList<>();
	protected Statement source;
	protected Expression where;
	protected SqlList<Object> clauses = new SqlList<>();
	protected SqlList<TableAlias> aliases = new SqlList<>();

	public SelectStatement() {
	}

	/** A select over a source statement, or null for none. */
	public SelectStatement(Statement source) {
		this.source = source;
	}

	/** The table a statement gave as its TableInfo, which is its SqlTable. */
	public void setTable(TableInfo table) {
		// A TableInfo that is not an SqlTable throws ClassCastException here.
		setTable((SqlTable) table);
	}

	/** A select is its own select. */
	@Override
	public SelectStatement getSelect() {
		return this;
	}

	/**
	 * Visits this statement, then walks its columns, table and tables, source, WHERE and clauses, and the
	 * aliases last, so an alias meets the tables already seen. Subqueries are handed to the visitor,
	 * which decides whether to enter them.
	 */
	@Override
	public void accept(QueryVisitor visitor) throws EngineException {
		visitor.visitStatement(this);
		walk(columns, visitor);
		walk(table, visitor);
		walk(tables, visitor);
		walk(source, visitor);
		walk(where, visitor);
		walk(clauses, visitor);
		walk(aliases, visitor);
	}

	/**
	 * A null node matches no branch and is skipped, so parts that are absent need no check.
	 */
	static void walk(Object node, QueryVisitor visitor) throws EngineException {
		// Iterables are tested first, so any list is walked item by item.
		if (node instanceof Iterable) {
			for (Object item : (Iterable<?>) node) {
				walk(item, visitor);
			}
		} else if (node instanceof Statement) {
			((Statement) node).accept(visitor);
		} else if (node instanceof ColumnValue) {
			// The column value is visited before its expression is walked.
			visitor.visitColumn((ColumnValue) node);
			walk(((ColumnValue) node).getExpression(), visitor);
		} else if (node instanceof ColumnNode) {
			visitor.visitColumn((ColumnNode) node);
		} else if (node instanceof TableAlias) {
			visitor.visitAlias((TableAlias) node);
		} else if (node instanceof Formula) {
			visitor.visitFormula((Formula) node);
			// Only these three formula kinds have their operands walked; any other formula is
			// visited alone.
			if (node instanceof ComparisonFormula) {
				walk(((ComparisonFormula) node).getLeft(), visitor);
				walk(((ComparisonFormula) node).getRight(), visitor);
			} else if (node instanceof LogicalFormula) {
				walk(((LogicalFormula) node).getLeft(), visitor);
				walk(((LogicalFormula) node).getRight(), visitor);
			} else if (node instanceof NotFormula) {
				walk(((NotFormula) node).getOperand(), visitor);
			}
		} else if (node instanceof ValueExpression) {
			// The subquery itself is not entered here; only a SubqueryCondition's left side is
			// walked.
			visitor.visitSubqueryExpression((ValueExpression) node);
			if (node instanceof SubqueryCondition) {
				walk(((SubqueryCondition) node).getLeft(), visitor);
			}
		} else if (node instanceof ExpressionList) {
			walk(((ExpressionList) node).getItems(), visitor);
		}
	}
}
