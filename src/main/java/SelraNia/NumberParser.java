package SelraNia;

/**
 * Number parsing for the functions.
 */
public class NumberParser {
	/**
	 * Parses the text into values[0]; false when it is not a number.
	 */
	public static boolean tryParse(String text, double[] values) {
		try {
			// Surrounding spaces are allowed, and "NaN", "Infinity" and "1e3" count as numbers. A
			// null text throws inside the try and yields false. On false, values[0] is unchanged.
			values[0] = Double.parseDouble(text.trim());
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}

	/**
	 * Throws the error for an argument that is not a number.
	 */
	public static void throwInvalidNumber(String function, String text) throws EngineException {
		throw FunctionErrors.create(function, "The value \"" + text + "\" is not a valid number.");
	}
}
