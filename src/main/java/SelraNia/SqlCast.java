package SelraNia;

/** A conversion of a value to a target type, with an optional format. */
public class SqlCast extends SqlValue {
	protected String name;
	protected SqlValue value;
	protected String targetType;
	protected String format;

	public SqlCast(String name, SqlValue value, String targetType, String format) {
		this.name = name;
		this.value = value;
		this.targetType = targetType;
		this.format = format;
	}

	public String getName() {
		return name;
	}

	public SqlValue getValue() {
		return value;
	}

	public String getTargetType() {
		return targetType;
	}

	public String getFormat() {
		return format;
	}
}
