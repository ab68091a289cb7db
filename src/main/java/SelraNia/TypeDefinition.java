/*
 * Plain holder of public fields naming and describing a type and its size.
 */
package SelraNia;

public class TypeDefinition {
	public String name;
	public String typeName;
	public String label;
	public String description;
	public int size;
}
