package SelraNia;

/** The default item of a select list: the * of SELECT *. */
public class DefaultSelectItem extends ColumnNode {
}
