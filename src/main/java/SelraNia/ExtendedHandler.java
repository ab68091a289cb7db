/*
 * Marker interface that adds no members to Handler.
 */
package SelraNia;

public interface ExtendedHandler extends Handler
{

}
