package SelraNia;

/**
 * A column as the metadata describes it: name, java.sql.Types code, size, key flag and its named
 * properties (such as "other:internalcolumnname").
 */
public class ColumnInfo extends MetadataProperties {
	public String name;
	/**
	 * A java.sql.Types code, the one setNull and setObject are given.
	 */
	public int sqlType;
	public int size;
	/**
	 * Starts false; the constructor does not set it.
	 */
	public boolean isPrimaryKey;

	public ColumnInfo(String name, int sqlType, int size) {
		this.name = name;
		this.sqlType = sqlType;
		this.size = size;
	}

	public String getName() {
		return name;
	}

	public int getSqlType() {
		return sqlType;
	}
}
