package SelraNia;

/** The values a MERGE inserts. */
public class SqlValues {
	protected SqlList valueList;

	public SqlValues(SqlList valueList) {
		this.valueList = valueList;
	}

	public SqlList getValueList() {
		return valueList;
	}

	/**
	 * Replaces the list as given; the setter lets a rewrite put in a new one.
	 */
	public void setValueList(SqlList valueList) {
		this.valueList = valueList;
	}
}
