/*
 * Checks how FormulaBuilder turns a WHERE expression tree into a selection formula for the form
 * Person. Every formula starts with the Form test. Each condition that can be translated is
 * appended with AND. One that cannot be translated is dropped, and isValid turns false, so the
 * formula alone no longer matches the WHERE clause exactly. setUp builds the column index that
 * names resolve against, and the small factories build the expression nodes. Values that would
 * change the formula's meaning are left out rather than written; an example is non-numeric text
 * compared with a number column.
 */
package SelraNia;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Types;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FormulaBuilderTest {
	/**
	 * JUnit creates a new test instance for each test method, so each test gets a fresh builder
	 * that setUp has configured.
	 */
	private final FormulaBuilder builder = new FormulaBuilder();

	@BeforeEach
	void setUp() {
		builder.setFormName("Person");
		ColumnIndex columns = new ColumnIndex();
		// Each row holds a name, a SQL type and an optional property. internalcolumnname gives the
		// item written in the formula, and isarraycolumn marks a multi-value item.
		for (Object[] c : new Object[][] { { "name", Types.VARCHAR, "other:internalcolumnname", "LastName" },
				{ "Age", Types.INTEGER }, { "score", Types.DOUBLE }, { "seen", Types.TIMESTAMP }, { "born", Types.DATE }, { "active", Types.BOOLEAN },
				{ "tags", Types.VARCHAR, "other:isarraycolumn", "true" }, { "unid", Types.VARCHAR, "other:internalcolumnname", "@unid" },
				{ "a", Types.INTEGER }, { "b", Types.VARCHAR }, { "c", Types.VARCHAR } }) {
			ColumnInfo column = new ColumnInfo((String) c[0], (Integer) c[1], 0);
			if (c.length > 2) {
				column.setProperty((String) c[2], (String) c[3]);
			}
			columns.add(column);
		}
		builder.setQuery(new QueryInfo(columns));
	}

	private static Expression col(String name) {
		return new ColumnReference(name);
	}

	private static Expression lit(ValueType type, String text) {
		return new ValueExpression(new LiteralValue(type, text));
	}

	private static Expression str(String text) {
		return lit(ValueType.STRING, text);
	}

	private static Expression cmp(Expression left, ComparisonType type, Expression right) {
		return new ComparisonFormula(left, type, right);
	}

	/**
	 * The formula text doubles as the assertion message for the validity check.
	 */
	private void check(String formula, boolean valid, Expression where) throws QueryException {
		assertEquals("Form = 'Person'" + formula, builder.buildSelectionFormula(where));
		assertEquals(valid, builder.isValid(), formula);
	}

	@Test
	void comparisons() throws Exception {
		// Single quotes inside strings are doubled. With a literal on the left, 22 < age is turned
		// around into Age > 22. Lookup ignores case, since age finds the column Age.
		check(" AND LastName = 'O''Brien'", true, cmp(col("name"), ComparisonType.EQUAL, str("O'Brien")));
		check(" AND Age > 30", true, cmp(col("age"), ComparisonType.GREATER, lit(ValueType.INTEGER, "30")));
		check(" AND Age > 22", true, cmp(lit(ValueType.INTEGER, "22"), ComparisonType.LESS, col("age")));
		// A boolean literal is written as 1, and the unid column maps to an @fl wrapper around the
		// document's unique ID.
		check(" AND active = 1", true, cmp(col("active"), ComparisonType.EQUAL, lit(ValueType.BOOLEAN, "true")));
		check(" AND @fl('@Text(@DocumentUniqueID)') = 'ABC123'", true,
				cmp(col("unid"), ComparisonType.EQUAL, str("ABC123")));
		check(" AND LastName IN ('x', 'y')", true,
				cmp(col("name"), ComparisonType.IN, new ExpressionList(List.of(str("x"), str("y")))));
		// Equality with an empty string is written as the fixed test @Yes = 0 and stays valid.
		check(" AND @Yes = 0", true, cmp(col("name"), ComparisonType.EQUAL, str("")));
		// LIKE and comparison with a NULL literal cannot be expressed, so both are dropped and the
		// result is invalid.
		check("", false, cmp(col("name"), ComparisonType.LIKE, str("O%")));
		check("", false, cmp(col("name"), ComparisonType.EQUAL, lit(ValueType.NULL, null)));
		// text that is not a number is not written into a numeric comparison
		check("", false, cmp(col("age"), ComparisonType.EQUAL, str("1 OR Form = 'Other'")));
		// Numeric text is accepted against a DOUBLE column and written without quotes, while text
		// with anything more is dropped.
		check(" AND score > 2.5", true, cmp(col("score"), ComparisonType.GREATER, str("2.5")));
		check("", false, cmp(col("score"), ComparisonType.EQUAL, str("2 OR @True")));
	}

	@Test
	void datesAndTimes() throws Exception {
		// Timestamps are written as ISO text with three fraction digits, so .5 becomes .500.
		check(" AND seen = @dt('2021-03-04T05:06:07.500')", true,
				cmp(col("seen"), ComparisonType.EQUAL, lit(ValueType.TIMESTAMP, "2021-03-04 05:06:07.5")));
		check(" AND born >= @dt('2021-03-04')", true,
				cmp(col("born"), ComparisonType.GREATER_EQUAL, lit(ValueType.DATE, "2021-03-04")));
		// Against a DATE column, a string with a time keeps only its date, and text that is not a
		// date makes the build throw instead of dropping the condition.
		check(" AND born < @dt('2021-03-04')", true,
				cmp(col("born"), ComparisonType.LESS, str("2021-03-04T23:00:00")));
		assertThrows(QueryException.class, () -> builder.buildSelectionFormula(
				cmp(col("born"), ComparisonType.EQUAL, str("March 4th"))));
	}

	@Test
	void nullTestsAndArrays() throws Exception {
		// IS NULL on a plain column uses @IsNull. On an array column it uses @IsAvailable with the
		// result inverted: 0 for IS and 1 for IS NOT.
		check(" AND @fl('@IsNull(LastName)') = 1", true, cmp(col("name"), ComparisonType.IS, lit(ValueType.NULL, null)));
		check(" AND @fl('@IsNull(LastName)') = 0", true, cmp(col("name"), ComparisonType.IS_NOT, lit(ValueType.NULL, null)));
		check(" AND @fl('@IsAvailable(tags)') = 0", true, cmp(col("tags"), ComparisonType.IS, lit(ValueType.NULL, null)));
		check(" AND @fl('@IsAvailable(tags)') = 1", true, cmp(col("tags"), ComparisonType.IS_NOT, lit(ValueType.NULL, null)));
		// Equality with [] means present and empty, so both tests are joined. Any other comparison
		// on the array is dropped, but IS with a non-null value throws.
		check(" AND (@fl('@IsAvailable(tags)') = 1 AND @fl('@Elements(tags)') = 0)", true,
				cmp(col("tags"), ComparisonType.EQUAL, str("[]")));
		check(" AND @Yes = 0", true, cmp(col("tags"), ComparisonType.EQUAL, str("")));
		check("", false, cmp(col("tags"), ComparisonType.EQUAL, str("x")));
		check("", false, cmp(col("tags"), ComparisonType.GREATER, str("[]")));
		assertThrows(QueryException.class, () -> builder.buildSelectionFormula(
				cmp(col("name"), ComparisonType.IS, str("x"))));
	}

	@Test
	void logic() throws Exception {
		Expression a1 = cmp(col("a"), ComparisonType.EQUAL, lit(ValueType.INTEGER, "1"));
		Expression bc = cmp(col("b"), ComparisonType.EQUAL, col("c"));
		Expression bx = cmp(col("b"), ComparisonType.EQUAL, str("x"));
		// b = c compares two columns and is dropped. Under AND only that side vanishes; under OR
		// the whole OR goes, because keeping one side would narrow the match.
		check(" AND a = 1", false, new LogicalFormula(a1, LogicalOperator.And, bc));
		check(" AND a = 1", false, new LogicalFormula(bc, LogicalOperator.And, a1));
		check("", false, new LogicalFormula(a1, LogicalOperator.Or, bc));
		// NOT is kept only when its inner condition was translated in full.
		check(" AND NOT a = 1", true, new NotFormula(a1));
		check("", false, new NotFormula(bc));
		// NOT of an AND that lost a side would narrow the match
		check("", false, new NotFormula(new LogicalFormula(a1, LogicalOperator.And, bc)));
		// The OR's operands come out in the opposite order, and each compound is put in
		// parentheses.
		check(" AND (b = 'x' OR NOT a = 1)", true, new LogicalFormula(new NotFormula(a1), LogicalOperator.Or, bx));
		check(" AND (a = 1 AND b = 'x')", true, new LogicalFormula(a1, LogicalOperator.And, bx));
	}

	@Test
	void normalizationErrors() {
		// The builder expects <> to have been rewritten already and throws on it; an AND whose
		// operands are NOT nodes also throws.
		QueryException e = assertThrows(QueryException.class, () -> builder.buildSelectionFormula(
				cmp(col("a"), ComparisonType.NOT_EQUAL, lit(ValueType.INTEGER, "1"))));
		assertEquals("Normalization should remove <> operator", e.getMessage());
		Expression not = new NotFormula(cmp(col("a"), ComparisonType.EQUAL, lit(ValueType.INTEGER, "1")));
		assertThrows(QueryException.class, () -> builder.buildSelectionFormula(
				new LogicalFormula(not, LogicalOperator.And, not)));
	}
}
