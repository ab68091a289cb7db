package SelraNia;

/** An item of a clause list that is neither a value, a table nor an order item. */
public interface SqlItem {
}
