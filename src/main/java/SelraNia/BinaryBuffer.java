/*
 * Used by BaseMessage and ByteStream: writes append at size and grow the array, while reads
 * advance pos on their own, so a buffer can be filled and then read back, with reads never passing
 * size.
 */
package SelraNia;

import java.util.Arrays;

/**
 * A growable byte buffer: values are appended at its end and read from its front, ints big-endian.
 */
class BinaryBuffer {
	private byte[] data;
	private int size;
	private int pos;

	public BinaryBuffer() {
		this(Constants.EMPTY_BYTES);
	}

	public BinaryBuffer(byte[] bytes) {
		data = bytes.clone();
		size = bytes.length;
	}

	public void writeByte(int value) {
		if (size == data.length) {
			// Doubling plus 16 lets an empty buffer grow: from length 0 the array becomes 16, then
			// 48.
			data = Arrays.copyOf(data, size * 2 + 16);
		}
		data[size++] = (byte) value;
	}

	public void writeBytes(byte[] bytes) {
		for (byte b : bytes) {
			writeByte(b);
		}
	}

	public void writeInt(int value) {
		for (int shift = 24; shift >= 0; shift -= 8) {
			writeByte(value >>> shift);
		}
	}

	public int readByte() {
		return readBytes(1)[0] & 0xff;
	}

	public byte[] readBytes(int count) {
		if (count < 0 || count > available()) {
			throw new IndexOutOfBoundsException("Cannot read " + count + " bytes, " + available() + " left");
		}
		pos += count;
		return Arrays.copyOfRange(data, pos - count, pos);
	}

	public int readInt() {
		int value = 0;
		for (int i = 0; i < 4; i++) {
			// Bytes come most significant first, so 00 00 01 02 reads as 258.
			value = value << 8 | readByte();
		}
		return value;
	}

	/** The number of bytes left to read. */
	public int available() {
		return size - pos;
	}

	public byte[] toByteArray() {
		return Arrays.copyOf(data, size);
	}
}
