package SelraNia;

import java.math.BigDecimal;

/**
 * Decimal parsing and formatting for the functions.
 */
public class DecimalParser {
	/**
	 * The text as a decimal, or the default when it is not a number.
	 */
	public static BigDecimal parse(String text, BigDecimal defaultValue) {
		try {
			// Both null text and text that is not a number give the default; surrounding spaces
			// are allowed.
			return new BigDecimal(text.trim());
		} catch (RuntimeException e) {
			return defaultValue;
		}
	}

	/**
	 * The decimal as plain text, without an exponent.
	 */
	public static String toText(BigDecimal value) {
		// Example: 1E+3 gives 1000.
		return value.toPlainString();
	}
}
