package SelraNia;

import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers for settings and queries. QueryUtils is another name for this class.
 */
public class SettingsParser {
  private static final Pattern SETTING = Pattern.compile("([^=;]*)=\\s*(?:'((?:[^']|'')*)'|\"((?:[^\"]|\"\")*)\"|([^;]*))\\s*(?:;|$)");

  /**
   * Parses a connection string "Key=value;Key2=value2". A value may be quoted with ' or ", a
   * doubled quote standing for one, so that it can hold ';'. Keys are trimmed and keep their case;
   * a key given twice keeps its last value; a part with no '=' is skipped.
   */
  public static Hashtable<String, String> parse(String text) {
    Hashtable<String, String> result = new Hashtable<String, String>();
    Matcher m = SETTING.matcher(text);
    while (m.find()) {
      String key = m.group(1).trim();
      String value = m.group(2) != null ? m.group(2).replace("''", "'")
          : m.group(3) != null ? m.group(3).replace("\"\"", "\"") : m.group(4);
      if (!key.isEmpty()) {
        result.put(key, value);
      }
    }
    return result;
  }
}
