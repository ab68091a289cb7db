package SelraNia;

/** Names a target reserves (keywords, pseudo-columns), matched ignoring case. */
public interface fpb {
	boolean contains(String name);
}
