package SelraNia;

/** A node of a parsed SQL statement: what a walker pushes as its scope while it visits it. */
public interface SqlNode {
}
