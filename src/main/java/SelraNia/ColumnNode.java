package SelraNia;

// A column in a statement's model.
public class ColumnNode {
}
