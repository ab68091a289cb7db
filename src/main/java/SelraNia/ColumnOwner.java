package SelraNia;

// What a column belongs to.
public interface ColumnOwner {
}
