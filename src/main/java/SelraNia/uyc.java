package SelraNia;

/**
 * Message text for statement errors.
 */
public class uyc {

	/**
	 * Fills {0}, {1}, ... in the pattern with the arguments.
	 */
	public static String a(String pattern, Object... args) {
		return SettingsReader.format(pattern, args);
	}
}
