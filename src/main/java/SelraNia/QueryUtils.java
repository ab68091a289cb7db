package SelraNia;

/**
 * Another name for SettingsParser.
 */
public class QueryUtils extends SettingsParser {
}
