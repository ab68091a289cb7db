package SelraNia;

import java.util.Vector;

/**
 * Holds column metadata and its entries.
 */
class ColumnBundle 
{
	public ar meta = new ar();
	public Vector<lv> entries = new Vector<lv>();
}
