package SelraNia;

// Converts a value before it is handed on.
interface ValueConverter {
	/**
	 * May throw any exception, so callers must handle checked ones too.
	 */
	Object convert(Object value, CallContext context) throws Exception;
}
