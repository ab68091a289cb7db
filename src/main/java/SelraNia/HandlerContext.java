package SelraNia;

import java.util.Hashtable;

/**
 * The context of a handler's call: a RowStream with named attributes (the "query" to run), the
 * response rows and the rows the handler outputs.
 */
public class HandlerContext extends RowStream {
	/**
	 * Attributes belong to this context alone. A Hashtable rejects a null name or value with a
	 * NullPointerException.
	 */
	private final Hashtable<String, Object> attributes = new Hashtable<String, Object>();

	public HandlerContext(ConnectionHandle connection) {
		super(connection);
	}

	public Object getAttribute(String name) {
		return attributes.get(name);
	}

	public void setAttribute(String name, Object value) {
		attributes.put(name, value);
	}

	/** The response row as the server sent it. */
	public Row getJsonResponse() {
		return currentRow();
	}

	/**
	 * A fresh output row for the handler to fill, which setVariable and emitRow then complete;
	 * cleared at the next response row unless detached.
	 */
	public Row getMappedResponse() {
		// Each call makes a new row the pending one, so a row handed out earlier is no longer the
		// one being filled.
		pending = newRow();
		return pending;
	}

	/** A value of the output row, which emitRow adds to getRows. */
	public void setVariable(String name, String value) {
		setValue(name, value);
	}

	public void emitRow() {
		commitRow();
	}
}
