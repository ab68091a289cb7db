package SelraNia;

/**
 * Another name for SettingsReader.
 */
public class StringUtil extends SettingsReader {
}
