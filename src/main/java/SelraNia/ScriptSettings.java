package SelraNia;

/**
 * Settings shared by every script.
 */
public class ScriptSettings {
	/** Script output is encoded in UTF-8 when set, else in the platform's default charset. */
	public static boolean useUtf8 = true;
}
