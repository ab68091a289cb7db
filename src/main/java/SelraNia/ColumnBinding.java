/*
 * Immutable pair of a column node and the owner it belongs to.
 */
package SelraNia;

public class ColumnBinding {
	public final ColumnNode entry;
	public final ColumnOwner owner;

	public ColumnBinding (ColumnNode entry, ColumnOwner owner) {
		this.entry = entry;
		this.owner = owner;
	}
}
