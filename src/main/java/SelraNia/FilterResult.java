package SelraNia;

/** What an ALTER filter decided: the changes it lets through. */
public class FilterResult {
	protected final FilterMode mode;

	/**
	 * The mode is held, not copied; use copy() to change it separately.
	 */
	public FilterResult(FilterMode mode) {
		this.mode = mode;
	}

	public FilterMode getMode() {
		return mode;
	}
}
