package SelraNia;

/**
 * Kinds of tables: the Domino table types a reader describes (Forms, Views, All) and the kinds of
 * table a statement refers to.
 */
public enum TableKind {
	/**
	 * The first three name reader table types; the rest name statement table kinds.
	 */
	Forms, Views, All, NestedQuery, NestedJoin, SimpleTable, TVF, Pivot
}
