package SelraNia;

import java.util.Locale;

/** Codes of the issues a connector reports, each with its number and text. */
public enum ErrorCodes {
	UNSUPPORTED_OPERATION(1001, "Unsupported operation");

	private final int number;
	private final String text;

	ErrorCodes(int number, String text) {
		this.number = number;
		this.text = text;
	}

	/** "[number] text", the number written for the locale. */
	public String format(Locale locale) {
		// Example: UNSUPPORTED_OPERATION gives [1001] Unsupported operation; the locale can change
		// the digit characters.
		return String.format(locale, "[%d] %s", number, text);
	}
}
