package SelraNia;

/**
 * The changes an ALTER filter lets through, as bits: 1 column changes, and 4, 8, 16 and 32 the
 * changes of a column's data type, size, drop and name.
 */
public class FilterMode {
	public int flags;

	public FilterMode(int flags) {
		this.flags = flags;
	}

	public boolean has(int bit) {
		// True when any bit of the argument is set in flags; has(12) asks for either a type or a
		// size change.
		return (flags & bit) != 0;
	}

	public FilterMode copy() {
		return new FilterMode(flags);
	}
}
