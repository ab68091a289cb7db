package SelraNia;

import java.util.TreeSet;

/** A list of reserved names filled from arrays of names. */
public class ReservedNameList implements ReservedNames {
	/**
	 * The case-insensitive comparator is what makes contains ignore case.
	 */
	private final TreeSet<String> names = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);

	public void addAll(String[] list) {
		for (String name : list) {
			names.add(name.trim());
		}
	}

	@Override
	public boolean contains(String name) {
		// A null name is never reserved, and this check keeps it from reaching the TreeSet, which
		// would throw on it.
		return name != null && names.contains(name);
	}
}
