package SelraNia;

/**
 * The HTTP/3 frames' hex helper: q gives the same lowercase hex as HexUtil.toHex.
 */
class sla {
	static String q(byte[] bytes) {
		return HexUtil.toHex(bytes);
	}
}
