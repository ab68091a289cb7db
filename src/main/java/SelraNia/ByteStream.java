package SelraNia;

/**
 * A BinaryBuffer for tagged records: each field is written as a one-byte field id and its value.
 */
class ByteStream extends BinaryBuffer {
	public ByteStream() {
	}

	public ByteStream(byte[] bytes) {
		super(bytes);
	}

	public void writeFieldId(int id) {
		// The id takes one byte, so an id above 255 keeps only its low 8 bits.
		writeByte(id);
	}

	public int readFieldId() {
		return readByte();
	}
}
