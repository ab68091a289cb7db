package SelraNia;

/**
 * Reads SQL tokens from a string: words, numbers, identifiers quoted as "x", [x] or `x` (their text
 * unquoted, a doubled closing quote standing for one) and single punctuation characters. Keywords
 * match in any case. Positions are the character offset (from 0) of the next unread token.
 */
public class eub {

	/** A token; b is its text, null at the end of the input. */
	public static class Token {
		public final String b;

		Token(String b) {
			this.b = b;
		}
	}

	final String s;
	int p;

	public eub(String sql) {
		s = sql;
	}

	/**
	 * Reads the keyword, or fails when the next token is another.
	 */
	public void b(String keyword) throws QueryException {
		int at = e();
		if (!keyword.equalsIgnoreCase(c().b)) {
			throw a(uyc.a("Syntax error near [{0}]", Integer.valueOf(at)));
		}
	}

	/**
	 * Reads the next token.
	 */
	public Token c() throws QueryException {
		int start = e();
		if (p >= s.length()) {
			return new Token(null);
		}
		char ch = s.charAt(p);
		if (ch == '"' || ch == '`' || ch == '[') {
			char close = ch == '[' ? ']' : ch;
			StringBuilder text = new StringBuilder();
			for (p++;;) {
				int end = s.indexOf(close, p);
				if (end < 0) {
					throw a(uyc.a("Syntax error near [{0}]", Integer.valueOf(start)));
				}
				text.append(s, p, end);
				p = end + 1;
				if (p < s.length() && s.charAt(p) == close) {
					text.append(close);
					p++;
				} else {
					return new Token(text.toString());
				}
			}
		}
		if (Character.isLetterOrDigit(ch) || ch == '_') {
			boolean number = Character.isDigit(ch);
			while (p < s.length() && (Character.isLetterOrDigit(s.charAt(p)) || s.charAt(p) == '_'
					|| number && s.charAt(p) == '.')) {
				p++;
			}
		} else {
			p++;
		}
		return new Token(s.substring(start, p));
	}

	/**
	 * Whether the input is used up.
	 */
	public boolean a() {
		return e() >= s.length();
	}

	/**
	 * The position of the next unread token (the length of the input at its end).
	 */
	public int e() {
		while (p < s.length() && Character.isWhitespace(s.charAt(p))) {
			p++;
		}
		return p;
	}

	/**
	 * The error to throw for a statement that cannot be read.
	 */
	public QueryException a(String message) {
		return Errors.create(ErrorCategory.SQL, message);
	}
}
