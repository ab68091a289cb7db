package SelraNia;

/**
 * A typed record: a message whose serialized form is led by its header flags.
 */
class RecordBase extends BaseMessage {
	private int headerFlags;

	public int getHeaderFlags() {
		return headerFlags;
	}

	public void setHeaderFlags(int headerFlags) {
		this.headerFlags = headerFlags;
	}

	public void setRecordType(int recordType) {
		setType(recordType);
	}

	@Override
	public byte[] serialize() {
		BinaryBuffer writer = new BinaryBuffer();
		// The flags come first, so deserialize must read them before the rest.
		writer.writeInt(headerFlags);
		writer.writeBytes(super.serialize());
		return writer.toByteArray();
	}

	@Override
	public void deserialize(byte[] bytes) {
		BinaryBuffer reader = new BinaryBuffer(bytes);
		headerFlags = reader.readInt();
		// Everything after the flags is the base message.
		super.deserialize(reader.readBytes(reader.available()));
	}
}
