package SelraNia;

/** A function call: name, qualifier (schema), arguments, modifier (as DISTINCT) and options. */
public class SqlFunction extends SqlExpression {
	protected String qualifier;
	protected SqlList arguments;
	protected String modifier;
	protected String options;

	public SqlFunction(String name, String qualifier, SqlList arguments, String modifier, String options) {
		super(name, null);
		this.qualifier = qualifier;
		this.arguments = arguments;
		this.modifier = modifier;
		this.options = options;
	}

	public String getQualifier() {
		return qualifier;
	}

	public SqlList getArguments() {
		return arguments;
	}

	public String getModifier() {
		return modifier;
	}

	public String getOptions() {
		return options;
	}
}
