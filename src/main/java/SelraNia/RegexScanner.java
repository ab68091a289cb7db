package SelraNia;

import java.util.regex.Matcher;

/**
 * Wraps a Matcher and caches the bounds of the current and previous matches.
 */
class RegexScanner {
	/** Regular expression matcher */
	private Matcher matcher = null;
	/** Cached start position of current match */
	private int start = 0;
	/** Cached end position of current match */
	private int end = 0;
	/** Cached end position of previous match */
	private int previousEnd = 0;
	/** True, is there a current match */
	private boolean matched = false;
	/** Input string */
	private String input = "";

	/** Constructor for a regex scanner */
	public RegexScanner(String strInput, Matcher objMatcher) {
		this.input = strInput;
		this.matcher = objMatcher;

		this.reset();
	}

	/**
	 * Returns whether or not the pattern matches any portion of the current
	 * input.
	 */
	public boolean isMatched() {
		return this.matched;
	}

	/** Advances to the next token that matches the pattern. */
	public boolean advance() {
		// A failed find leaves the cached start, end and previousEnd as they were.
		boolean matched = false;

		if (this.matcher != null) {
			matched = this.matcher.find();

			if (matched) {
				// previousEnd is copied before end is overwritten, so it keeps the prior match's
				// end.
				this.previousEnd = this.end;
				this.start = this.matcher.start();
				this.end = this.matcher.end();
			}
		}

		return matched;
	}

	/** Returns a string containing the matched target */
	public String group(int groupNo) {
		return this.matcher.group(groupNo);
	}

	/** Resets the scanner to the start of its input */
	public void reset() {
		if (this.matcher != null) {
			this.matcher.reset();
		}

		// reset position
		this.start = 0;
		this.end = 0;
		this.previousEnd = 0;

		// reset matched
		this.matched = this.advance();
	}
}
