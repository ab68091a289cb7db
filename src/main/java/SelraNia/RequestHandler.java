package SelraNia;

/**
 * The request side of a handler: it runs the statement that its context's "query" attribute holds.
 */
public interface RequestHandler {
	/**
	 * Runs the statement held in the context's "query" attribute; failures raise EngineException.
	 */
	void prepare(HandlerContext context) throws EngineException;

	String getServiceName();
}
