/*
 * Returns one of two strings depending on whether StringUtil.matches accepts the value against the
 * first parameter; optional second and third parameters replace the defaults "true" and "false".
 */
package SelraNia;

public class IfFunction extends FunctionBase implements ScriptFunction {
  @Override
  public String evaluate(String value, String[] params) throws ConnectorException {
    String whenTrue = "true";
    String whenFalse = "false";
    if (params.length < 1) {
      throw new ConnectorException(SettingsReader.getSource(this), "You must set at least one parameter.");
    }
    if (params.length > 1) {
      whenTrue = params[1];
    }
    if (params.length > 2) {
      whenFalse = params[2];
    }
    return (StringUtil.matches(value, params[0])) ? whenTrue : whenFalse;
  }
}
