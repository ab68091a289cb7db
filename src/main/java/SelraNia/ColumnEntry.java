package SelraNia;

// One entry of a ColumnBundle.
class ColumnEntry {
}
