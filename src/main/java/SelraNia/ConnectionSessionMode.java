package SelraNia;

/**
 * The mode of a ConnectionSession.
 */
public class ConnectionSessionMode implements SessionMode {
	/**
	 * Off until set.
	 */
	private boolean configOnly;

	public void setConfigOnly(boolean configOnly) {
		this.configOnly = configOnly;
	}
}
