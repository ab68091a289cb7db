package SelraNia;

/**
 * Builds the error a function raises, with the function's name as its source.
 */
public class fdc {
	public static EngineException a(String function, String message) {
		return new EngineException(function, message);
	}
}
