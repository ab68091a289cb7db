package SelraNia;

/**
 * How JsonBuilder.put writes a value.
 */
public enum JsonValueType {
	/**
	 * STRING always writes text. NUMBER and BOOLEAN fall back to text when the value does not
	 * parse.
	 */
	STRING, NUMBER, BOOLEAN
}
