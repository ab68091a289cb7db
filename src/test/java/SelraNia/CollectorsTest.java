/*
 * Drives NestedTableCollector and ReferenceCollector through accept on hand-built select trees.
 * The builders fill every other SimpleSelect slot with empty lists, false or null. filter()
 * returns a TableFilter whose kind set and descend flag decide what is collected, and its resolve
 * records "Kind:name" in visiting order. query() puts one table of each source kind into a single
 * FROM, plus a subquery in the WHERE. Recording overrides an inner select's walk to log which
 * visitor classes expandInto sends through it.
 */
package SelraNia;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/** Runs the table and reference collectors over selects built with the model's constructors. */
class CollectorsTest {

	static <T> SqlList<T> list(T... items) {
		SqlList<T> l = new SqlList<>();
		l.addAll(Arrays.asList(items));
		return l;
	}

	static SimpleSelect select(SqlList<SqlTable> tables, Expression where, SqlList<TableAlias> aliases, Statement source) {
		return new SimpleSelect(new SqlList(), tables, where, new SqlList<>(), new SqlList<>(), false, source,
				new SqlList<>(), false, null, null, false, aliases);
	}

	static SqlTable table(String name) {
		return SqlTable.named(name).build();
	}

	static SqlJoin join(SqlTable table) {
		return new SqlJoin("JOIN", table, null, null, null);
	}

	/** Lists the kinds it accepts as "Kind:name", descending into nested tables or not; resolve fails on "boom". */
	static TableFilter filter(Set<TableKind> kinds, boolean descend, List<String> seen) {
		// resolve hands back the same table, so the collected list holds the query's own SqlTable
		// objects. The "boom" name lets a test make resolution fail deep inside a nested query.
		return new TableFilter() {
			public boolean accepts(SqlTable t, TableKind kind) {
				return kinds.contains(kind);
			}

			public SqlTable resolve(SqlTable t, TableKind kind) {
				if ("boom".equals(t.getName())) {
					throw new IllegalStateException("no boom");
				}
				seen.add(kind + ":" + t.getName());
				return t;
			}

			public boolean descendsInto(SqlTable t, TableKind kind) {
				return descend;
			}
		};
	}

	/** FROM t (pivoted) JOIN u, (SELECT FROM v) q, (x JOIN y), f(), d2 derived from d WHERE k IN (SELECT FROM w), alias T AS a. */
	static SelectStatement query(String nestedTable) {
		SqlTable t = SqlTable.named("t").withJoin(join(table("u")))
				.withFromClause(new SqlFromClause("PIVOT", "p", new SqlList(), null)).build();
		// The third builder argument becomes the alias, not the name, which is why this table
		// shows up as "NestedQuery:null" and "null AS q".
		SqlTable q = SqlTable.builder(null, null, "q").withStatement(select(list(table(nestedTable)), null, null, null)).build();
		SqlTable nestedJoin = SqlTable.named("nj").withSubTable(SqlTable.named("x").withJoin(join(table("y"))).build()).build();
		SqlStatement derived = new SqlStatement();
		derived.setTable(table("d"));
		SqlTable d2 = SqlTable.named("d2").withDerivedSource(derived).build();
		// The WHERE holds a subquery, so a table reached only through a condition (w) is collected
		// too.
		Expression where = new SubqueryCondition(new ColumnReference("k"), select(list(table("w")), null, null, null));
		return select(list(t, q, nestedJoin, SqlTable.named("f").asTableFunction(true).build(), d2), where,
				list(new TableAlias("T", "a")), null);
	}

	static List<String> names(SqlList<SqlTable> tables) {
		return tables.stream().map(t -> t.getName() + (t.getAlias() == null ? "" : " AS " + t.getAlias()))
				.collect(Collectors.toList());
	}

	@Test
	void listsEachTableWithItsKindInOrderAndAliasesTheMatchingOnes() throws Exception {
		SqlList<String> seen = new SqlList<>();
		SqlList<SqlTable> tables = new SqlList<>();
		query("v").accept(new NestedTableCollector(tables, filter(EnumSet.allOf(TableKind.class), true, seen)));
		// With every kind accepted and descent on, t is resolved twice, first as a simple table
		// and then as the pivot. Each nested source is also followed into: v inside q, x and y
		// inside nj, d behind d2, and w in the WHERE.
		assertEquals(List.of("SimpleTable:t", "Pivot:t", "SimpleTable:u", "NestedQuery:null", "SimpleTable:v",
				"NestedJoin:nj", "SimpleTable:x", "SimpleTable:y", "TVF:f", "SimpleTable:d2", "SimpleTable:d",
				"SimpleTable:w"), seen);
		// Both visits of t appear last, each carrying alias a from TableAlias("T", "a") despite
		// the difference in case.
		assertEquals(List.of("u", "null AS q", "v", "nj", "x", "y", "f", "d2", "d", "w", "t AS a", "t AS a"), names(tables));
	}

	@Test
	void filterDecidesTheKindsListedAndWhetherNestedTablesAreSearched() throws Exception {
		SqlList<SqlTable> tables = new SqlList<>();
		query("v").accept(new NestedTableCollector(tables, filter(EnumSet.of(TableKind.SimpleTable), false, new SqlList<>())));
		// Only simple tables are kept and nothing nested is searched, so v, x, y and w drop out,
		// while d, reached through d2's derived source, stays.
		assertEquals(List.of("u", "d2", "d", "t AS a"), names(tables));
	}

	@Test
	void failureInsideNestedQueryIsAnSqlError() {
		NestedTableCollector c = new NestedTableCollector(new SqlList<>(), filter(EnumSet.allOf(TableKind.class), true, new SqlList<>()));
		// The IllegalStateException thrown by resolve inside the nested query surfaces as an
		// EngineException in the SQL category.
		EngineException e = assertThrows(EngineException.class, () -> query("boom").accept(c));
		assertEquals(ErrorCategory.SQL, e.getCategory());
	}

	@Test
	void collectsBothReferencesOfColumnComparisonsOnly() throws Exception {
		QualifiedReference ax = new QualifiedReference("a", "x"), by = new QualifiedReference("b", "y");
		Expression five = new ValueExpression(new LiteralValue(ValueType.INTEGER, "5"));
		Expression where = new LogicalFormula(new ComparisonFormula(ax, ComparisonType.EQUAL, by), LogicalOperator.And,
				new ComparisonFormula(new QualifiedReference("a", "z"), ComparisonType.EQUAL, five));
		SqlList<Statement> source = new SqlList<>(), target = new SqlList<>();
		// Only a.x = b.y compares two columns: its left side goes to source and its right side to
		// target. a.z = 5 adds nothing.
		select(list(table("a"), table("b")), where, null, null).accept(new ReferenceCollector(source, target));
		assertEquals(List.of(ax), source);
		assertEquals(List.of(by), target);
	}

	/** An inner select that records which visitors walk it, and fails when asked to. */
	static class Recording extends SimpleSelect {
		final SqlList<String> seen = new SqlList<>();
		final boolean fail;

		Recording(boolean fail) {
			super(new SqlList(), null, null, new SqlList<>(), new SqlList<>(), false, null, new SqlList<>(), false, null, null, false, null);
			this.fail = fail;
		}

		@Override
		public void accept(QueryVisitor visitor) throws EngineException {
			// Only the visitor's simple class name is kept, and no children are walked, so the
			// test sees the order of the passes alone.
			seen.add(visitor.getClass().getSimpleName());
			if (fail) {
				throw new IllegalStateException("bad");
			}
		}
	}

	@Test
	void expandIntoWrapsAnInnerStatementAndLeavesTheCallersListAlone() throws Exception {
		Recording inner = new Recording(false);
		QualifiedReference kept = new QualifiedReference("a", "x");
		SqlList<Statement> targets = list(kept);
		// A table that wraps a statement gets two passes, PreparingVisitor before
		// CollectingVisitor, and the caller's targets list ends as it began.
		ReferenceCollector.expandInto(SqlTable.named("q").withStatement(inner).build(), targets);
		assertEquals(List.of("PreparingVisitor", "CollectingVisitor"), inner.seen);
		assertEquals(List.of(kept), targets);
		// a select is walked itself, the same way
		Recording select = new Recording(false);
		ReferenceCollector.expandInto(select, targets);
		assertEquals(List.of("PreparingVisitor", "CollectingVisitor"), select.seen);
		assertEquals(List.of(kept), targets);
		QueryException e = assertThrows(QueryException.class,
				() -> ReferenceCollector.expandInto(SqlTable.named("q").withStatement(new Recording(true)).build(), null));
		assertEquals(ErrorCategory.SQL, e.getCategory());
	}
}
