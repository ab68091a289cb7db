package SelraNia;

/**
 * Builds the error a function raises, with the function's name as its source.
 */
public class FunctionErrors {
	public static EngineException create(String function, String message) {
		return new EngineException(function, message);
	}
}
