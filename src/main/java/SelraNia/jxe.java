package SelraNia;

/**
 * Base of the functions that take no flags: the call passes on the arguments alone.
 */
public abstract class jxe implements qse {
	public abstract String a(String[] strArgs) throws EngineException;

	@Override
	public String a(String[] strArgs, String[] strFlags) throws EngineException {
		return a(strArgs);
	}
}
