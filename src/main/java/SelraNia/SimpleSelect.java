package SelraNia;

/**
 * A plain SELECT as the parser builds it, its parts in the parser's order. The visitors walk the
 * columns, tables, WHERE, GROUP BY, the FROM source statement, ORDER BY, HAVING, LIMIT and the
 * aliases; the clause items and the flags hold nothing they visit.
 */
public class SimpleSelect extends SelectStatement {
	public SimpleSelect(SqlList columns, SqlList<SqlTable> tables, Expression where, SqlList<ClauseItem> clauseItems,
			SqlList<Expression> groupBy, boolean distinct, Statement source, SqlList<ValueExpression> orderBy,
			boolean all, Expression having, Expression limit, boolean forUpdate, SqlList<TableAlias> aliases) {
		this.columns = columns;
		if (tables != null) {
			this.tables = tables;
		}
		this.where = where;
		this.source = source;
		clauses.add(groupBy);
		clauses.add(orderBy);
		clauses.add(having);
		clauses.add(limit);
		if (aliases != null) {
			this.aliases = aliases;
		}
	}
}
