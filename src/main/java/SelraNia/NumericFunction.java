package SelraNia;

/**
 * A numeric function of the formula language: computes its text result from the argument texts
 * and the call's flags.
 */
public interface NumericFunction {
	/**
	 * The arguments and the result are both text; an argument that cannot be used throws
	 * EngineException.
	 */
	String evaluate(String[] strArgs, String[] strFlags) throws EngineException;
}
