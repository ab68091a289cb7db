package SelraNia;

/**
 * Another name for SettingsReader.
 */
public class Utils extends SettingsReader {
}
