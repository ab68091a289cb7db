package SelraNia;

/**
 * Reads what may stand between a statement's keyword and its body: SQL comments
 * (from "--" to the end of the line, and block comments), which are dropped.
 */
public class kpc {

	public static void a(wtb statement, eub input) {
		for (;;) {
			int p = input.e();
			String s = input.s;
			if (s.startsWith("--", p)) {
				int end = s.indexOf('\n', p);
				input.p = end < 0 ? s.length() : end;
			} else if (s.startsWith("/*", p)) {
				int end = s.indexOf("*/", p + 2);
				input.p = end < 0 ? s.length() : end + 2;
			} else {
				return;
			}
		}
	}
}
