package SelraNia;

// Column metadata of a ColumnBundle.
class ColumnMetadata {
}
