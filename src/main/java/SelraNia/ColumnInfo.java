package SelraNia;

import java.util.Hashtable;

/**
 * A column as the metadata describes it: name, java.sql.Types code, size, key flag and its named
 * properties (such as "other:internalcolumnname"). ColumnDefinition and vmb are other names for it.
 */
public class ColumnInfo {
	public String name;
	public int sqlType;
	public int size;
	public boolean isPrimaryKey;
	protected Hashtable<String, String> properties = new Hashtable<String, String>();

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

	/**
	 * Property names are matched ignoring case; a missing property is null.
	 */
	public String getProperty(String name) {
		return properties.get(name.toLowerCase());
	}

	public void setProperty(String name, String value) {
		if (value == null) {
			properties.remove(name.toLowerCase());
		} else {
			properties.put(name.toLowerCase(), value);
		}
	}
}
