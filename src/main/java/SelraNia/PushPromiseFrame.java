/*
 * Frame holding a push id and an encoded field section: encodePayload writes the id as a
 * variable-length integer followed by the raw section bytes, and decodePayload reads them back in
 * the same order. Until set or decoded, the id is -1 and the section is empty.
 */
package SelraNia;

class PushPromiseFrame extends Http3Frame {
	private long pushId = -1;
	private byte[] encodedFieldSection = Constants.EMPTY_BYTES;
	
	public PushPromiseFrame() {
		type = 5;
	}

	public byte[] getEncodedFieldSection() {
		return encodedFieldSection;
	}

	@Override
	protected void encodePayload() {
		FrameBuffer stream = new FrameBuffer();
		stream.writeVarInt(pushId);

		stream.writeBytes(encodedFieldSection);

		setPayload(stream.toByteArray());
	}

	@Override
	protected void decodePayload() {
		FrameBuffer stream = new FrameBuffer(payload);
		
		pushId = stream.readVarInt();
		// The field section takes the remaining bytes, measured by available().
		encodedFieldSection = stream.readBytes(stream.available());
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("[Http3.PushPromiseFrame] Length(" + payload.length + "), PushId(" + pushId + "), EncodedFieldSection(" + HexUtil.toHex(encodedFieldSection) + ")");
		
		return sb.toString();
	}
}
