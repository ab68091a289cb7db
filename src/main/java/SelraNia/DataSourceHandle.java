/*
 * Marker interface: adds no members to Handle and only gives handles a distinct type.
 */
package SelraNia;

public interface DataSourceHandle extends Handle {
}
