package SelraNia;

/**
 * A column's detected type.
 */
public class TypeInfo {
	/**
	 * A name such as "int" or "datetime", as TypeCollector detects it.
	 */
	private final String typeName;

	public TypeInfo(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeName() {
		return typeName;
	}
}
