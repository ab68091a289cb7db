package SelraNia;

/**
 * Takes the name prefixes (such as "rsb:") that a reader of scripts should know.
 */
public interface PrefixRegistry {
	/**
	 * The prefix includes its colon, as in "rsb:".
	 */
	void register(String prefix);
}
