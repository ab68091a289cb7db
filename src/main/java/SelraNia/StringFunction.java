package SelraNia;

/**
 * A script function that computes a string from a value and its arguments.
 */
public interface StringFunction {
	/**
	 * Arguments arrive as strings; any conversion is the implementation's job.
	 */
	String evaluateString(String value, String[] arguments) throws EngineException;
}
