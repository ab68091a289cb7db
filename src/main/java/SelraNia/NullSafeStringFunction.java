/*
 * Returns "" for null or empty input, otherwise SettingsReader.formatText of it; arguments are
 * ignored.
 */
package SelraNia;

public class NullSafeStringFunction extends FunctionBase implements StringFunction
{
  @Override
  public String evaluateString(String value, String[] arguments)
    throws EngineException
  {
    if (SettingsReader.isNullOrEmpty(value)) {
      return "";
    }
    return SettingsReader.formatText(value);
  }
}
