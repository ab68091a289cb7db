package SelraNia;

/**
 * A table reference of a statement: a named table with its alias, or a nested statement, sub-table
 * or FROM source; it may carry a join, options and hints. Made through its Builder.
 */
public class SqlTable extends TableInfo implements SqlNode, Statement {
	protected String alias;
	protected SqlJoin join;
	protected SqlTable subTable;
	protected SqlStatement statement;
	protected SqlFromClause fromClause;
	protected String options;
	protected String hints;
	protected boolean tableFunction;
	protected SqlStatement derivedSource;

	protected SqlTable(String catalog, String schema, String name) {
		super(catalog, schema, name);
	}

	public static Builder builder(String schema, String name, String alias) {
		Builder b = new Builder(null, schema, name);
		b.table.alias = alias;
		return b;
	}

	/** A table by its name alone. */
	public static Builder named(String name) {
		return new Builder(null, null, name);
	}

	public static Builder qualified(String catalog, String schema, String name) {
		return new Builder(catalog, schema, name);
	}

	/** Catalog, schema and name joined with dots, empty parts left out. */
	public String getQualifiedName() {
		StringBuilder sb = new StringBuilder();
		for (String part : new String[] { catalog, schema, name }) {
			if (!SettingsReader.isNullOrEmpty(part)) {
				sb.append(sb.length() > 0 ? "." : "").append(part);
			}
		}
		return sb.toString();
	}

	public String getAlias() {
		return alias;
	}

	public boolean hasJoin() {
		return join != null;
	}

	public SqlJoin getJoin() {
		return join;
	}

	public boolean hasSubTable() {
		return subTable != null;
	}

	public SqlTable getSubTable() {
		return subTable;
	}

	public boolean hasStatement() {
		return statement != null;
	}

	public SqlStatement getStatement() {
		return statement;
	}

	public SqlFromClause getFromClause() {
		return fromClause;
	}

	public String getOptions() {
		return options;
	}

	public String getHints() {
		return hints;
	}

	/** Whether the table is the rows of a table-valued function. */
	public boolean isTableFunction() {
		return tableFunction;
	}

	public boolean hasDerivedSource() {
		return derivedSource != null;
	}

	/** The statement whose rows this table is derived from; its own table is a source too. */
	public SqlStatement getDerivedSource() {
		return derivedSource;
	}

	/** The nested query: the statement held, when it is one the query visitors walk. */
	@Override
	public Statement getInnerStatement() {
		return statement instanceof Statement ? (Statement) statement : null;
	}

	/** Hands the table to the visitor's collectTables, then each join of its chain to visitJoin. */
	@Override
	public void accept(QueryVisitor visitor) throws EngineException {
		visitor.collectTables(this);
		for (SqlJoin j = join; j != null; j = j.getNext()) {
			visitor.visitJoin(j);
		}
	}

	public static class Builder {
		private final SqlTable table;

		private Builder(String catalog, String schema, String name) {
			table = new SqlTable(catalog, schema, name);
		}

		public Builder withCatalog(String catalog) {
			table.catalog = catalog;
			return this;
		}

		public Builder withJoin(SqlJoin join) {
			table.join = join;
			return this;
		}

		public Builder withSubTable(SqlTable subTable) {
			table.subTable = subTable;
			return this;
		}

		public Builder withStatement(SqlStatement statement) {
			table.statement = statement;
			return this;
		}

		public Builder withFromClause(SqlFromClause fromClause) {
			table.fromClause = fromClause;
			return this;
		}

		public Builder withOptions(String options) {
			table.options = options;
			return this;
		}

		public Builder withHints(String hints) {
			table.hints = hints;
			return this;
		}

		public Builder asTableFunction(boolean tableFunction) {
			table.tableFunction = tableFunction;
			return this;
		}

		public Builder withDerivedSource(SqlStatement source) {
			table.derivedSource = source;
			return this;
		}

		public SqlTable build() {
			return table;
		}
	}
}
