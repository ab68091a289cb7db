/*
 * Pairs an id and a position, both -1 until set, with appendable content and extra bytes.
 */
package SelraNia;

class Block
{
  public int id = -1;
  public int position = -1;
  public ByteArrayBuilder content = new ByteArrayBuilder();
  
  public byte[] extra = Constants.EMPTY_BYTES;
  
  public Block() {}
  
  public Block(int id, byte[] data)
  {
    this.id = id;
    content.append(data);
  }
}
