package SelraNia;

/**
 * The HTTP/3 frame buffer: FrameBuffer's variable-length integers and bytes under the short names its
 * frames call.
 */
class oaa extends FrameBuffer {
	oaa() {
	}

	oaa(byte[] bytes) {
		super(bytes);
	}

	void d(long value) {
		writeVarInt(value);
	}

	void d(byte[] bytes) {
		writeBytes(bytes);
	}

	byte[] g() {
		return toByteArray();
	}

	long u() {
		return readVarInt();
	}

	int f() {
		return available();
	}

	byte[] o(int count) {
		return readBytes(count);
	}
}
