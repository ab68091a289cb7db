/*
 * Calls the numeric, conditional and string functions directly with string arguments. It checks
 * their string results and the EngineException or ConnectorException each one throws, including
 * the source it names.
 */
package SelraNia;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * COT, MAX, IF and NullSafeString functions.
 */
public class FunctionsTest {
	static String call(NumericFunction f, String... args) throws EngineException {
		// Every numeric call here passes an empty second array.
		return f.evaluate(args, new String[0]);
	}

	@Test
	public void cot() throws Exception {
		assertEquals(Math.cos(1) / Math.sin(1), Double.parseDouble(call(new CotFunction(), "1")), 1e-12);
		// Zero yields the string Infinity instead of an error. A missing argument names COT as the
		// source, and a non-number is quoted in the message.
		assertEquals("Infinity", call(new CotFunction(), "0"));
		assertEquals("COT", assertThrows(EngineException.class, () -> call(new CotFunction())).getSource());
		assertTrue(assertThrows(EngineException.class, () -> call(new CotFunction(), "x")).getMessage().contains("\"x\""));
	}

	@Test
	public void max() throws Exception {
		// an unparseable value counts as 0
		assertEquals("0", call(new MaxFunction(), "-5", "abc"));
	}

	@Test
	public void ifFunction() throws Exception {
		IfFunction f = new IfFunction();
		// The pattern is a regular expression matched without regard to case against the whole
		// value. A second argument is returned on a match; a third is returned otherwise, and with
		// only two arguments a miss gives false.
		assertEquals("true", f.evaluate("abc", new String[] { "A.C" }));
		// the whole value must match
		assertEquals("false", f.evaluate("abc", new String[] { "b" }));
		assertEquals("yes", f.evaluate("abc", new String[] { "a.*", "yes" }));
		assertEquals("false", f.evaluate("abc", new String[] { "x", "yes" }));
		assertEquals("no", f.evaluate("abc", new String[] { "x", "yes", "no" }));
		ConnectorException e = assertThrows(ConnectorException.class, () -> f.evaluate("abc", new String[0]));
		assertEquals("IfFunction", e.getSource());
	}

	@Test
	public void nullSafeString() throws Exception {
		NullSafeStringFunction f = new NullSafeStringFunction();
		// Null and empty both give an empty string, and other text is trimmed at both ends.
		assertEquals("", f.evaluateString(null, new String[0]));
		assertEquals("", f.evaluateString("", new String[0]));
		assertEquals("a b", f.evaluateString(" a b ", new String[0]));
	}
}
