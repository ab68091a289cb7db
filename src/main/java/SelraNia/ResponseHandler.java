package SelraNia;

/**
 * The response side of a handler: called once per response row, which is the context's current
 * row.
 */
public interface ResponseHandler extends RowHandler {
	void handleResponse(HandlerContext context) throws EngineException;

	/** RecordFetcher's call, handed on to handleResponse; the context is the handler's own. */
	@Override
	default void collectRow(RowStream context) throws MetadataException {
		try {
			// The cast holds only when the stream passed is a HandlerContext; any other stream
			// throws ClassCastException.
			handleResponse((HandlerContext) context);
		} catch (EngineException e) {
			// Wrapped because collectRow may throw only MetadataException.
			throw Errors.wrap(e);
		}
	}
}
