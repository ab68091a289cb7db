/*
 * Carries one int: serialize writes it as the payload and sets type 3 before the base serializer
 * runs, and deserialize reads it back from the payload after the base parse.
 */
package SelraNia;

class IntValueMessage extends BaseMessage {

    private int value;

    public IntValueMessage() {
        value = 0;
    }

    public void setValue(int paramInt) {
        value = paramInt;
    }

    public int getValue() {
        return value;
    }

    @Override
    public byte[] serialize() {
        BinaryBuffer oWriter = new BinaryBuffer();
        oWriter.writeInt(value);
        setType(3);
        setPayload(oWriter.toByteArray());
        return super.serialize();
    }

    @Override
    public void deserialize(byte[] paramArrayOfByte) {
        super.deserialize(paramArrayOfByte);
        BinaryBuffer oReader = new BinaryBuffer(getPayload());
        value = oReader.readInt();
    }
}
