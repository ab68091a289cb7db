package SelraNia;

/**
 * The mode a connection session runs in: setConfigOnly(true) makes it use the driver
 * configuration only.
 */
public interface SessionMode {
	void setConfigOnly(boolean configOnly);
}
