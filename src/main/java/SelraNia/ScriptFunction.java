package SelraNia;

/**
 * A script function that computes a result from a value and its parameters.
 */
public interface ScriptFunction {
	/**
	 * Returns the result text; failures raise ConnectorException.
	 */
	String evaluate(String value, String[] params) throws ConnectorException;
}
