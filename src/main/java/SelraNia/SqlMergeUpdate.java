package SelraNia;

/** The UPDATE action of a MERGE. */
public class SqlMergeUpdate extends SqlStatement {
}
