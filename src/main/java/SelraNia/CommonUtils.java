package SelraNia;

/**
 * Another name for SettingsReader.
 */
public class CommonUtils extends SettingsReader {
}
