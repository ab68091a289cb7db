package SelraNia;

/**
 * Another name for SettingsReader.
 */
public class Util extends SettingsReader {
}
