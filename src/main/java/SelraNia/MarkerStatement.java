/*
 * Adds no members to FlaggedWriter; implementing it only marks a type.
 */
package SelraNia;

public interface MarkerStatement extends FlaggedWriter {
}
