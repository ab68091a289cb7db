/*
 * Pairs one ColumnMetadata with a list of ColumnEntry items, both created non-null.
 */
package SelraNia;

import java.util.Vector;

class ColumnBundle 
{
	public ColumnMetadata meta = new ColumnMetadata();
	public Vector<ColumnEntry> entries = new Vector<ColumnEntry>();
}
