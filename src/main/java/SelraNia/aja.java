package SelraNia;

/**
 * The HTTP/3 frames' constants: bC is the empty field section (Constants.EMPTY_BYTES).
 */
class aja {
	static final byte[] bC = Constants.EMPTY_BYTES;
}
