package SelraNia;

/**
 * Base of the functions that take no flags: the call passes on the arguments alone.
 */
public abstract class SimpleNumericFunction implements NumericFunction {
	public abstract String evaluate(String[] strArgs) throws EngineException;

	@Override
	public String evaluate(String[] strArgs, String[] strFlags) throws EngineException {
		return evaluate(strArgs);
	}
}
