package SelraNia;

/** An item of a select's clause list; the query visitors pass over it. */
public interface ClauseItem {
}
