package SelraNia;

import java.util.Hashtable;

/**
 * Detects column types from sampled values: int, long, double, boolean, date, datetime or string.
 * A column's type widens to fit every non-empty value it is given: int to long to double, date to
 * datetime, and anything else mixed to string.
 */
public class TypeCollector {
	private static final String NUMBERS = "int long double";
	private final Hashtable<String, TypeInfo> types = new Hashtable<String, TypeInfo>();

	public void add(String column, String value) {
		// Null or empty values leave a column's type alone; a column given only such values gets
		// no entry.
		if (Util.isNullOrEmpty(value)) {
			return;
		}
		String type = detect(value.trim());
		TypeInfo known = types.get(column);
		types.put(column, new TypeInfo(known == null ? type : widen(known.getTypeName(), type)));
	}

	public Hashtable<String, TypeInfo> getTypes() {
		return types;
	}

	private static String detect(String value) {
		// Up to 18 digits always fit a long: "12" is int, "2147483648" long; 19 digits fall
		// through to string.
		if (value.matches("-?\\d{1,18}")) {
			long number = Long.parseLong(value);
			return number == (int) number ? "int" : "long";
		}
		// ".5" and "1.5e3" are double, but "1e3", having no point, ends up as string.
		if (value.matches("-?\\d*\\.\\d+([eE][-+]?\\d+)?")) {
			return "double";
		}
		if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false")) {
			return "boolean";
		}
		if (value.matches("\\d{4}-\\d\\d-\\d\\d")) {
			return "date";
		}
		if (value.matches("\\d{4}-\\d\\d-\\d\\d[T ]\\d\\d:\\d\\d(:\\d\\d(\\.\\d+)?)?(Z|[+-]\\d\\d:?\\d\\d)?")) {
			return "datetime";
		}
		return "string";
	}

	private static String widen(String a, String b) {
		if (a.equals(b)) {
			return a;
		}
		if (NUMBERS.contains(a) && NUMBERS.contains(b)) {
			// NUMBERS lists the types narrowest first, so the later one wins: int with double
			// gives double.
			return NUMBERS.indexOf(a) > NUMBERS.indexOf(b) ? a : b;
		}
		// date with datetime gives datetime; any other mix, such as int with boolean, gives
		// string.
		return a.startsWith("date") && b.startsWith("date") ? "datetime" : "string";
	}
}
