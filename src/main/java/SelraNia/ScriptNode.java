package SelraNia;

/**
 * A node of a parsed script, run against a script context.
 */
public interface ScriptNode {
	/**
	 * Runs this node against the context; failures raise EngineException.
	 */
	void process(ScriptContext context) throws EngineException;
}
