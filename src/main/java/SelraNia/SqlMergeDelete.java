package SelraNia;

/** The DELETE action of a MERGE. */
public class SqlMergeDelete extends SqlStatement {
}
