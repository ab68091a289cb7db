package SelraNia;

/**
 * The text of a value to be written, as SettingsParser.writeValue gives it.
 */
public class ValueWriter {
	/**
	 * Stays null until the writer sets it.
	 */
	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
