/*
 * A record with six int fields, serialized as a tagged payload. Each field not equal to the unset
 * marker is written as a field id from 1 to 6 followed by its int; the record type is then set to
 * 4 and the base class serializes the whole record. deserialize runs the base first, then reads
 * id/int pairs from the payload, assigning known ids and skipping unknown ones. Fields absent from
 * the payload keep their current values.
 */
package SelraNia;

class PackedRecord extends RecordBase {
	private int typeId;
	private int nameId;
	private int startOffset;
	private int endOffset;
	private int flags;
	private int length;

	public PackedRecord () {
		// 0xffffffff is -1 as an int and marks the field as unset, so serialize leaves it out.
		this.typeId = 0xffffffff;
		this.nameId = 0xffffffff;
		this.startOffset = 0xffffffff;
		this.endOffset = 0xffffffff;
		this.flags = 0xffffffff;
		this.length = 0xffffffff;
	}

	public int getTypeId () {
		return this.typeId;
	}

	public int getNameId () {
		return this.nameId;
	}

	public int getStartOffset () {
		return this.startOffset;
	}

	public int getEndOffset () {
		return this.endOffset;
	}

	public int getFlags () {
		return this.flags;
	}

	public int getLength () {
		return this.length;
	}

	public void setStartOffset (int value) {
		this.startOffset = value;
	}

	public void setEndOffset (int value) {
		this.endOffset = value;
	}

	/**
	 * Reads bit 0 of the base class's header flags, not the flags field of this record.
	 */
	public boolean isMarked () {
		return (this.getHeaderFlags() & 1) == 1;
	}

	public void mark () {
		this.setHeaderFlags(this.getHeaderFlags() | 1);
	}

	@Override
	public byte[] serialize () {
		ByteStream serializer = new ByteStream();
		if (this.typeId != 0xffffffff) {
			serializer.writeFieldId(1);
			serializer.writeInt(this.typeId);
		}
		if (this.nameId != 0xffffffff) {
			serializer.writeFieldId(2);
			serializer.writeInt(this.nameId);
		}
		if (this.startOffset != 0xffffffff) {
			serializer.writeFieldId(3);
			serializer.writeInt(this.startOffset);
		}
		if (this.endOffset != 0xffffffff) {
			serializer.writeFieldId(4);
			serializer.writeInt(this.endOffset);
		}
		if (this.flags != 0xffffffff) {
			serializer.writeFieldId(5);
			serializer.writeInt(this.flags);
		}
		if (this.length != 0xffffffff) {
			serializer.writeFieldId(6);
			serializer.writeInt(this.length);
		}
		// Type and payload must be set before super.serialize, which writes them out.
		this.setRecordType(4);
		this.setPayload(serializer.toByteArray());

		return super.serialize();
	}

	@Override
	public void deserialize (byte[] bytes) {
		// The base must be read first so that getPayload returns this record's payload.
		super.deserialize(bytes);
		int fieldId;
		ByteStream deserializer = new ByteStream(this.getPayload());
		while (deserializer.available() > 0) {
			fieldId = deserializer.readFieldId();
			switch (fieldId) {
			case 1: {
				this.typeId = deserializer.readInt();
				break;
			}

			case 2: {
				this.nameId = deserializer.readInt();
				break;
			}

			case 3: {
				this.startOffset = deserializer.readInt();
				break;
			}

			case 4: {
				this.endOffset = deserializer.readInt();
				break;
			}

			case 5: {
				this.flags = deserializer.readInt();
				break;
			}

			case 6: {
				this.length = deserializer.readInt();
				break;
			}

			default: {
				// An unknown id is assumed to carry one int, and reading it keeps the following
				// field ids aligned.
				deserializer.readInt();
				break;
			}
			}
		}
	}
}
