/*
 * Holds a type and a payload and round-trips them through BinaryBuffer, so deserializing what
 * serialize produced restores both fields.
 */
package SelraNia;

/**
 * A typed message: serialized as its type, its payload's length and the payload.
 */
class BaseMessage {
	private int type;
	private byte[] payload = Constants.EMPTY_BYTES;

	public void setType(int type) {
		this.type = type;
	}

	public byte[] getPayload() {
		return payload;
	}

	public void setPayload(byte[] payload) {
		this.payload = payload;
	}

	public byte[] serialize() {
		BinaryBuffer writer = new BinaryBuffer();
		writer.writeInt(type);
		writer.writeInt(payload.length);
		writer.writeBytes(payload);
		return writer.toByteArray();
	}

	public void deserialize(byte[] bytes) {
		BinaryBuffer reader = new BinaryBuffer(bytes);
		type = reader.readInt();
		// The stored length bounds the payload read; a length past the remaining bytes makes
		// readBytes throw.
		payload = reader.readBytes(reader.readInt());
	}
}
