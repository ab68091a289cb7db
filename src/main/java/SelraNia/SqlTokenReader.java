package SelraNia;

/**
 * Reads SQL tokens from a string: words, numbers, identifiers quoted as "x", [x] or `x` (their text
 * unquoted, a doubled closing quote standing for one) and single punctuation characters. Keywords
 * match in any case. Positions are the character offset (from 0) of the next unread token.
 */
public class SqlTokenReader {

	/** A token; text is its text, null at the end of the input. */
	public static class Token {
		public final String text;

		Token(String text) {
			this.text = text;
		}
	}

	final String sql;
	int offset;

	public SqlTokenReader(String sql) {
		this.sql = sql;
	}

	/**
	 * Reads the keyword, or fails when the next token is another.
	 */
	public void readKeyword(String keyword) throws QueryException {
		int at = position();
		if (!keyword.equalsIgnoreCase(nextToken().text)) {
			throw syntaxError(SettingsReader.format("Syntax error near [{0}]", Integer.valueOf(at)));
		}
	}

	/**
	 * Reads the next token.
	 */
	public Token nextToken() throws QueryException {
		int start = position();
		if (offset >= sql.length()) {
			return new Token(null);
		}
		char ch = sql.charAt(offset);
		if (ch == '"' || ch == '`' || ch == '[') {
			char close = ch == '[' ? ']' : ch;
			StringBuilder text = new StringBuilder();
			for (offset++;;) {
				int end = sql.indexOf(close, offset);
				if (end < 0) {
					throw syntaxError(SettingsReader.format("Syntax error near [{0}]", Integer.valueOf(start)));
				}
				text.append(sql, offset, end);
				offset = end + 1;
				if (offset < sql.length() && sql.charAt(offset) == close) {
					text.append(close);
					offset++;
				} else {
					return new Token(text.toString());
				}
			}
		}
		if (Character.isLetterOrDigit(ch) || ch == '_') {
			boolean number = Character.isDigit(ch);
			while (offset < sql.length() && (Character.isLetterOrDigit(sql.charAt(offset)) || sql.charAt(offset) == '_'
					|| number && sql.charAt(offset) == '.')) {
				offset++;
			}
		} else {
			offset++;
		}
		return new Token(sql.substring(start, offset));
	}

	/**
	 * Whether the input is used up.
	 */
	public boolean isAtEnd() {
		return position() >= sql.length();
	}

	/**
	 * The position of the next unread token (the length of the input at its end).
	 */
	public int position() {
		while (offset < sql.length() && Character.isWhitespace(sql.charAt(offset))) {
			offset++;
		}
		return offset;
	}

	/**
	 * The error to throw for a statement that cannot be read.
	 */
	public QueryException syntaxError(String message) {
		return Errors.create(ErrorCategory.SQL, message);
	}
}
