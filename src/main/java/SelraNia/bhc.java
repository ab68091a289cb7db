package SelraNia;

/**
 * The mode a connection session runs in: a(true) makes it use the driver configuration only.
 */
public interface bhc {
	void a(boolean configOnly);

	boolean a();
}
