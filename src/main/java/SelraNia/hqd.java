package SelraNia;

/**
 * The mode of a ConnectionSession.
 */
public class hqd implements bhc {
	private boolean configOnly;

	public void a(boolean configOnly) {
		this.configOnly = configOnly;
	}

	public boolean a() {
		return configOnly;
	}
}
