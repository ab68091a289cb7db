package SelraNia;

/**
 * Turns a WHERE into a DQL query over a form: "Form = '<form>'" and the condition, each column
 * written as FormulaBuilder refers to it, strings quoted (a quote doubled), numbers bare, AND and
 * OR in parentheses.
 */
public class JsonQueryBuilder {
	private final FormulaBuilder formula = new FormulaBuilder();
	private String tableName;

	public void setColumns(ColumnIndex columns) {
		formula.setQuery(new QueryInfo(columns));
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	/** A null condition selects every document of the form. */
	public String build(SqlPredicate condition) throws QueryException {
		// The form name is always quoted, so A's becomes 'A''s'.
		String query = "Form = " + quote(tableName);
		return condition == null ? query : query + " and " + write(condition);
	}

	private String write(SqlValue value) throws QueryException {
		if (value instanceof SqlLogicalCondition) {
			SqlLogicalCondition c = (SqlLogicalCondition) value;
			// Each AND or OR is wrapped in parentheses so that nesting keeps its grouping, as in
			// (a = 1 or b = 2). Any operator but OR is written as and.
			return "(" + write(c.getLeft()) + (c.getOperator() == SqlOperator.OR ? " or " : " and ") + write(c.getRight()) + ")";
		}
		// Any other value, or an operator other than these five comparisons, leaves op null and is
		// rejected below.
		SqlCondition c = value instanceof SqlCondition ? (SqlCondition) value : null;
		String op = null;
		if (c != null) {
			switch (c.getOperator()) {
			case EQUAL: op = " = "; break;
			case LESS: op = " < "; break;
			case LESS_EQUAL: op = " <= "; break;
			case GREATER: op = " > "; break;
			case GREATER_EQUAL: op = " >= "; break;
			default:
			}
		}
		// Only a column compared with a constant is accepted. "5 = x", with the column on the
		// right, is rejected as well.
		if (op == null || !(c.getLeft() instanceof SqlColumn) || !(c.getRight() instanceof Expression) || !((Expression) c.getRight()).isConstant()) {
			throw QueryErrors.create("Only comparisons of a column with a value, joined by AND and OR, can select documents.");
		}
		StringBuilder term = new StringBuilder();
		formula.appendColumnRef(term, ((SqlColumn) c.getLeft()).getName());
		LiteralValue literal = ((Expression) c.getRight()).getValue();
		// A NULL constant is written as an empty string.
		String text = literal.getString("");
		// Only integers and doubles are written bare. Any other type is quoted, so it compares as
		// text.
		boolean number = literal.getType() == ValueType.INTEGER || literal.getType() == ValueType.DOUBLE;
		return term + op + (number ? text : quote(text));
	}

	private static String quote(String text) {
		return "'" + text.replace("'", "''") + "'";
	}
}
