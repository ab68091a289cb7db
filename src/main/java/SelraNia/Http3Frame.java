package SelraNia;

/**
 * An HTTP/3 frame: its type and payload. Its bytes are the type, the payload length and the payload,
 * the first two as variable-length integers.
 */
abstract class Http3Frame {
	protected long type;
	protected byte[] payload = Constants.EMPTY_BYTES;

	/** Encodes the frame's fields into its payload. */
	protected abstract void encodePayload();

	/** Decodes the frame's fields from its payload. */
	protected abstract void decodePayload();

	protected void setPayload(byte[] payload) {
		this.payload = payload;
	}

	public byte[] toBytes() {
		// The payload must be encoded first, because its length is written ahead of it.
		encodePayload();
		FrameBuffer stream = new FrameBuffer();
		stream.writeVarInt(type);
		stream.writeVarInt(payload.length);
		stream.writeBytes(payload);
		return stream.toByteArray();
	}

	public void fromBytes(byte[] bytes) {
		FrameBuffer stream = new FrameBuffer(bytes);
		type = stream.readVarInt();
		// The length is cast to int. decodePayload runs only after the payload is set, because it
		// reads the payload.
		setPayload(stream.readBytes((int) stream.readVarInt()));
		decodePayload();
	}
}
