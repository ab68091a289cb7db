package SelraNia;

/**
 * Reads what may stand between a statement's keyword and its body: SQL comments
 * (from "--" to the end of the line, and block comments), which are dropped.
 */
public class SqlComments {

	public static void skip(ParsedStatement statement, SqlTokenReader input) {
		for (;;) {
			int p = input.position();
			String s = input.sql;
			if (s.startsWith("--", p)) {
				int end = s.indexOf('\n', p);
				input.offset = end < 0 ? s.length() : end;
			} else if (s.startsWith("/*", p)) {
				int end = s.indexOf("*/", p + 2);
				input.offset = end < 0 ? s.length() : end + 2;
			} else {
				return;
			}
		}
	}
}
