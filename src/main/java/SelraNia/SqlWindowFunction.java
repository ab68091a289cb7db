package SelraNia;

/** A function call with an OVER window. */
public class SqlWindowFunction extends SqlFunction {
	/**
	 * The OVER window is held as text, not parsed into nodes.
	 */
	protected String window;

	public SqlWindowFunction(String name, String qualifier, SqlList arguments, String modifier, String options, String window) {
		super(name, qualifier, arguments, modifier, options);
		this.window = window;
	}

	public String getWindow() {
		return window;
	}
}
