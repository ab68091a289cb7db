package SelraNia;

import java.util.HexFormat;

/**
 * Bytes as lowercase hex text.
 */
class HexUtil {
	static String toHex(byte[] bytes) {
		// Gives two lowercase hex digits per byte with no separator, so an empty array gives an
		// empty string.
		return HexFormat.of().formatHex(bytes);
	}
}
