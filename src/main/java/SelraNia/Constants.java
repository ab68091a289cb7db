package SelraNia;

/**
 * Values shared across the library.
 */
class Constants {
	/**
	 * One shared empty array, so callers need not allocate their own.
	 */
	static final byte[] EMPTY_BYTES = new byte[0];
}
