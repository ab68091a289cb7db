/*
 * Extends ValueOutput with writeFlags, taking a start, a count and a boolean array.
 */
package SelraNia;

public abstract interface FlaggedWriter extends ValueOutput
{
  public abstract void writeFlags(int start, int count, boolean[] flags);
}
