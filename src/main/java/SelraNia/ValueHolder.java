package SelraNia;

/**
 * A text that a look-up hands back to its caller.
 */
public class ValueHolder {
	/**
	 * Stays null until the look-up sets it.
	 */
	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
