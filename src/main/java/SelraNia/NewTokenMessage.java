/*
 * Frame of type 7 carrying a token, written as the type varint, a length varint, then the raw
 * token bytes.
 */
package SelraNia;

class NewTokenMessage extends Frame {
  public byte[] token;

  public NewTokenMessage() {
    type = 7;
  }

  @Override
  public void read(FrameBuffer r) {
    token = r.readBytes((int)r.readVarInt());
  }

  @Override
  public void write(FrameBuffer w) {
    w.writeVarInt(7);
    w.writeVarInt(token.length);
    w.writeBytes(token);
  }

  @Override
  public String toString() {
    return "NEW_TOKEN: (TokenLen: " + token.length + ", Token: " + HexUtil.toHex(token) + ")";
  }
}
