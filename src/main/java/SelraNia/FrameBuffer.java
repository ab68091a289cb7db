package SelraNia;

/**
 * A BinaryBuffer for frames, adding QUIC variable-length integers (RFC 9000 section 16): the top two
 * bits of the first byte give the length, 1, 2, 4 or 8 bytes, for values up to 2^62 - 1.
 */
class FrameBuffer extends BinaryBuffer {
	public FrameBuffer() {
	}

	public FrameBuffer(byte[] bytes) {
		super(bytes);
	}

	public void writeVarInt(long value) {
		if (value < 0 || value > 0x3fffffffffffffffL) {
			throw new IllegalArgumentException("Value out of variable-length integer range: " + value);
		}
		// Example: 37 fits in 6 bits and takes one byte; 15293 needs 14 bits and is written as two
		// bytes, 0x7bbd.
		int lengthBits = value < 1 << 6 ? 0 : value < 1 << 14 ? 1 : value < 1 << 30 ? 2 : 3;
		int length = 1 << lengthBits;
		// The length code goes into the top two bits, at bit 8 * length - 2.
		long encoded = value | (long) lengthBits << 8 * length - 2;
		for (int i = length - 1; i >= 0; i--) {
			writeByte((int) (encoded >>> 8 * i));
		}
	}

	public long readVarInt() {
		int first = readByte();
		long value = first & 0x3f;
		// The top two bits of the first byte give the number of extra bytes: 0, 1, 3 or 7.
		for (int i = (1 << (first >> 6)) - 1; i > 0; i--) {
			value = value << 8 | readByte();
		}
		return value;
	}
}
