package SelraNia;

import static SelraNia.SqlOperator.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;

import org.junit.jupiter.api.Test;

/** Walks statements built with the model's constructors and checks what a transform rewrites. */
class AbstractQueryWalkerTest {

	/** Puts the value to in place of every column named from. */
	static class Rename extends AbstractQueryWalker {
		final String from;
		final SqlValue to;

		Rename(String from, SqlValue to) {
			this.from = from;
			this.to = to;
		}

		@Override
		protected SqlValue transformValue(SqlValue v) throws Exception {
			// Only a column named exactly from is replaced; every other value goes through the
			// base walker as usual.
			return v instanceof SqlColumn && ((SqlColumn) v).getName().equals(from) ? to : super.transformValue(v);
		}
	}

	static SqlList list(Object... items) {
		SqlList l = new SqlList();
		Collections.addAll(l, items);
		return l;
	}

	static SqlColumn col(String name) {
		return new SqlColumn(null, name);
	}

	static SqlValue lit() {
		// An anonymous value with no kind of its own, told apart only by its reference.
		return new SqlValue() {};
	}

	static SqlCondition cond(SqlValue l, SqlOperator op, SqlValue r) {
		return new SqlCondition(l, op, null, r, null);
	}

	static SqlSelect select(SqlValue column, String table, SqlPredicate where) {
		return new SqlSelect(list(column), list(SqlTable.named(table).build()), where);
	}

	// SELECT a, f(b) FROM t JOIN u ON t.id = u.id WHERE a = 1 AND (b > 2 OR NOT c = 3) AND x IN (SELECT y FROM v) ORDER BY a
	@Test
	void renamesAColumnWhereverItStandsAndKeepsTheRest() throws Exception {
		SqlFunction f = new SqlFunction("f", null, list(col("b")), null, null);
		SqlJoin join = new SqlJoin("INNER", SqlTable.named("u").build(), cond(new SqlColumn("t", "id"), EQUAL, new SqlColumn("u", "id")), null, null);
		SqlCondition a1 = cond(col("a"), EQUAL, lit());
		SqlPredicate bOrNotC = new SqlLogicalCondition(cond(col("b"), GREATER, lit()), OR, new SqlNotCondition(cond(col("c"), EQUAL, lit())));
		SqlSubqueryCondition in = new SqlSubqueryCondition(col("x"), select(col("y"), "v", null), IN, null);
		SqlList tables = list(SqlTable.builder(null, "t", null).withJoin(join).build());
		SqlSelect s = new SqlSelect(list(col("a"), f), tables, new SqlLogicalCondition(new SqlLogicalCondition(a1, AND, bOrNotC), AND, in));
		s.setOrderBy(list(new SqlOrderItem(col("a"), "ASC", null, null)));
		SqlColumn a2 = col("a2");
		Rename w = new Rename("a", a2);

		// walkQuery reports true because something was rewritten.
		assertTrue(w.walkQuery(new SqlQuery(s)));
		assertSame(a2, s.getColumns().get(0));
		// f(b) stays the same object, since it holds no column named a.
		assertSame(f, s.getColumns().get(1));
		assertSame(tables, s.getTables());
		SqlLogicalCondition where = (SqlLogicalCondition) s.getCriteria(), and = (SqlLogicalCondition) where.getLeft();
		assertSame(in, where.getRight());
		assertSame(bOrNotC, and.getRight());
		SqlCondition a = (SqlCondition) and.getLeft();
		assertSame(a2, a.getLeft());
		assertSame(a1.getRight(), a.getRight());
		assertSame(a2, ((SqlOrderItem) s.getOrderBy().get(0)).getValue());
		// The walker's scopes, frames and current statement are all cleared after the walk.
		assertTrue(w.scopes.isEmpty() && w.frames.isEmpty() && w.currentStatement == null);

		SqlList columns = s.getColumns(), order = s.getOrderBy();
		// A walker that changes nothing returns false and leaves every list and the criteria in
		// place.
		assertFalse(new AbstractQueryWalker() {}.walkQuery(new SqlQuery(s)));
		assertSame(where, s.getCriteria());
		assertSame(columns, s.getColumns());
		assertSame(order, s.getOrderBy());
		// a side of a comparison cannot be removed
		assertThrows(Exception.class, () -> new Rename("a", null).walkQuery(new SqlQuery(select(col("b"), "t", a1))));
	}

	// SELECT b FROM f() JOIN u ON a = 1, f derived from d: the rewritten join rebuilds f, which keeps its kind and source
	@Test
	void rebuiltTableFunctionKeepsItsKindAndSource() throws Exception {
		SqlStatement derived = new SqlStatement();
		SqlJoin join = new SqlJoin("INNER", SqlTable.named("u").build(), cond(col("a"), EQUAL, lit()), null, null);
		SqlSelect s = new SqlSelect(list(col("b")), list(SqlTable.named("f").withJoin(join).asTableFunction(true).withDerivedSource(derived).build()), null);
		assertTrue(new Rename("a", col("a2")).walkQuery(new SqlQuery(s)));
		SqlTable f = (SqlTable) s.getTables().get(0);
		// The join holding the renamed column is rebuilt, not edited in place.
		assertNotSame(join, f.getJoin());
		assertTrue(f.isTableFunction());
		assertSame(derived, f.getDerivedSource());
	}

	@Test
	void trueConditionIsRemovedAndFalseKept() throws Exception {
		SqlCondition a1 = cond(col("a"), EQUAL, lit()), no = cond(null, FALSE, null);
		SqlSelect s = select(col("a"), "t", new SqlLogicalCondition(a1, AND, cond(null, TRUE, null)));
		AbstractQueryWalker w = new AbstractQueryWalker() {};
		assertTrue(w.walkQuery(new SqlQuery(s)));
		// An AND with a TRUE side reduces to its other side.
		assertSame(a1, s.getCriteria());
		s.setCriteria(cond(null, TRUE, null));
		assertTrue(w.walkQuery(new SqlQuery(s)));
		// A WHERE holding only TRUE is removed entirely.
		assertNull(s.getCriteria());
		s.setCriteria(no);
		// FALSE is kept, and since nothing changed the walk reports false.
		assertFalse(w.walkQuery(new SqlQuery(s)));
		assertSame(no, s.getCriteria());
	}

	@Test
	void unionWalksBothSides() throws Exception {
		SqlColumn a2 = col("a2");
		SqlSelect l = select(col("a"), "t", null), r = select(col("a"), "u", null);
		// A rename reaches both sides of the union in one walk.
		assertTrue(new Rename("a", a2).walkQuery(new SqlQuery(new SqlSetQuery(l, "UNION", r))));
		assertSame(a2, l.getColumns().get(0));
		assertSame(a2, r.getColumns().get(0));
	}

	// INSERT INTO t (a, b) VALUES (a, b): a value that is a target column takes the target list with it
	@Test
	void insertValuesKeepTargetColumnsInStep() throws Exception {
		SqlColumn a = col("a"), b = col("b"), a2 = col("a2");
		SqlValue v = lit();
		SqlValue[] row = { a, b };
		SqlList targets = list(a, b);
		SqlInsert insert = new SqlInsert(SqlTable.named("t").build(), targets, list((Object) row));
		assertTrue(new Rename("a", a2).walkQuery(new SqlQuery(insert)));
		// The row array is edited in place, not replaced.
		assertArrayEquals(new SqlValue[] { a2, b }, row);
		assertEquals(list(a2, b), targets);
		assertTrue(new Rename("b", v).walkQuery(new SqlQuery(insert)));
		assertArrayEquals(new SqlValue[] { a2, v }, row);
		// Replacing target column b with a value that is not a column drops b from the target
		// list.
		assertEquals(list(a2), targets);
	}
}
