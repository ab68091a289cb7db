package SelraNia;

import java.text.MessageFormat;

/**
 * String and value helpers shared by the whole library. Util, Utils, CommonUtils and StringUtil
 * are other names for this class.
 */
public class SettingsReader {
	public static boolean isNullOrEmpty(String value) {
		// Whitespace-only text is not empty.
		return value == null || value.length() == 0;
	}

	/**
	 * Equal ignoring case; two nulls are equal.
	 */
	public static boolean textEquals(String a, String b) {
		// One null and one non-null are unequal.
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}

	/**
	 * Whether text holds part, ignoring case.
	 */
	public static boolean textContains(String text, String part) {
		return text != null && part != null && text.toLowerCase().contains(part.toLowerCase());
	}

	public static int parseInt(String value, int defaultValue) {
		try {
			// Also catches the NullPointerException of a null value, so null and " x " give the
			// default; " 12 " gives 12.
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static double parseDouble(String value, double defaultValue) {
		try {
			return Double.parseDouble(value.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * "true", "yes", "on" and "1" are true, "false", "no", "off" and "0" false, in any case;
	 * anything else gives the default.
	 */
	public static boolean parseBoolean(String value, boolean defaultValue) {
		if (value == null) {
			return defaultValue;
		}
		// Trimmed first, so " Yes " is true.
		switch (value.trim().toLowerCase()) {
		case "true": case "yes": case "on": case "1":
			return true;
		case "false": case "no": case "off": case "0":
			return false;
		default:
			return defaultValue;
		}
	}

	/**
	 * Whether the whole value matches the regular expression, ignoring case; null matches nothing.
	 */
	public static boolean matches(String value, String pattern) {
		// An invalid pattern throws PatternSyntaxException.
		return value != null && pattern != null
				&& java.util.regex.Pattern.compile(pattern, java.util.regex.Pattern.CASE_INSENSITIVE).matcher(value).matches();
	}

	/**
	 * The system property of that name, or the default when it is not set.
	 */
	public static String getSetting(String name, String defaultValue) {
		return System.getProperty(name, defaultValue);
	}

	/**
	 * The value encoded as UTF-8 for a URL, spaces as %20 so it also fits a path.
	 */
	public static String urlEncode(String value) {
		// URLEncoder turns spaces into "+" and a literal "+" into "%2B" first, so only spaces
		// become "%20": "a+b c" gives "a%2Bb%20c".
		return java.net.URLEncoder.encode(value, java.nio.charset.StandardCharsets.UTF_8).replace("+", "%20");
	}

	/**
	 * Whether the list holds the text, ignoring case.
	 */
	public static boolean listContains(java.util.List<?> list, String text) {
		for (Object item : list) {
			// A null item is not a String and never matches, so a null text is never found.
			if (item instanceof String && textEquals((String) item, text)) {
				return true;
			}
		}
		return false;
	}

	public static <T> java.util.Enumeration<T> enumerate(java.util.Collection<T> items) {
		return java.util.Collections.enumeration(items);
	}

	/**
	 * Adds every value of the source row to the destination, after clearing it when clear is set.
	 */
	public static void copyRow(Row from, Row to, boolean clear) {
		if (clear) {
			to.clear();
		}
		for (String name : from.getFieldNames()) {
			for (int i = 0; i < from.getValueCount(name); i++) {
				// The first value replaces the destination's values for that name, and later ones
				// are appended, so even with clear false a shared name ends with the source's
				// values only.
				if (i == 0) {
					to.put(name, from.getValue(name, i));
				} else {
					to.add(name, from.getValue(name, i));
				}
			}
		}
	}

	/**
	 * The value as a JSON string literal: quoted, with quotes, backslashes and control characters escaped.
	 */
	public static String escapeValue(String value) {
		// TextNode.valueOf returns null for null, so a null value throws NullPointerException.
		return com.fasterxml.jackson.databind.node.TextNode.valueOf(value).toString();
	}

	public static String intToString(int value) {
		return Integer.toString(value);
	}

	/**
	 * Fills {0}, {1}, ... with the arguments; quotes in the pattern are kept as they are.
	 */
	public static String format(String pattern, Object... args) {
		// With no arguments the pattern is returned untouched, so "{0}" and "''" stay as written.
		if (args == null || args.length == 0) {
			return pattern;
		}
		Object[] texts = new Object[args.length];
		for (int i = 0; i < args.length; i++) {
			// Arguments are turned into text first, so MessageFormat does not group numbers: 1234
			// gives "1234", not "1,234".
			texts[i] = String.valueOf(args[i]);
		}
		// Quotes are doubled because MessageFormat treats a single quote as an escape: "It's {0}"
		// with 5 gives "It's 5".
		return MessageFormat.format(pattern.replace("'", "''"), texts);
	}

	/**
	 * Text with every from replaced by to; null stays null.
	 */
	public static String replace(String text, String from, String to) {
		return text == null ? null : text.replace(from, to);
	}

	/**
	 * The throwable's message, or its class name when it has none.
	 */
	public static String getErrorMessage(Throwable e) {
		String message = e.getMessage();
		// An empty message counts as none.
		return isNullOrEmpty(message) ? e.getClass().getName() : message;
	}

	/**
	 * Waits on lock, whose monitor the caller holds, up to ms milliseconds (0: until notified);
	 * an interrupt ends the wait with a RuntimeException.
	 */
	public static void waitTimed(Object lock, int ms) {
		try {
			// Throws IllegalMonitorStateException when the caller does not hold the monitor, and
			// IllegalArgumentException for a negative ms.
			lock.wait(ms);
		} catch (InterruptedException e) {
			// The interrupt flag is set again before the exception is turned into an unchecked
			// one.
			Thread.currentThread().interrupt();
			throw new RuntimeException(e);
		}
	}

	public static void waitForever(Object lock) {
		waitTimed(lock, 0);
	}

	/**
	 * The name of the object's source in error messages: its class's simple name.
	 */
	public static String getSource(Object source) {
		return source == null ? null : source.getClass().getSimpleName();
	}

	/**
	 * The text as a string value: surrounding whitespace trimmed.
	 */
	public static String formatText(String value) {
		return value == null ? null : value.trim();
	}

	/**
	 * Whether the name, after any "prefix:", is the given name, ignoring case.
	 */
	public static boolean nameMatches(String name, String localName) {
		// Only the text after the first colon is compared: with no colon indexOf gives -1 and the
		// whole name counts, and "a:b:c" compares "b:c".
		return name != null && name.substring(name.indexOf(':') + 1).equalsIgnoreCase(localName);
	}

	/**
	 * The SHA-256 of the text's UTF-8 bytes, as lowercase hex.
	 */
	public static String hash(String text) throws java.security.NoSuchAlgorithmException {
		return HexUtil.toHex(java.security.MessageDigest.getInstance("SHA-256")
				.digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
	}

	/**
	 * A new random id: a random UUID's 32 hex digits.
	 */
	public static String newId() {
		// Removing the four hyphens leaves the 32 hex digits.
		return java.util.UUID.randomUUID().toString().replace("-", "");
	}
}
