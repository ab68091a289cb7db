/*
 * Accepts values addressed by section and name: bytes or strings with a type, flag arrays for
 * several names, and text lines.
 */
package SelraNia;

public abstract interface ValueSink
{
  public abstract void writeBytes(String section, String name, String type, byte[] value);
  
  public abstract void writeString(String section, String name, String type, String value);
  
  public abstract void writeFlagged(String section, String[] names, String type, boolean[] flags);
  
  public abstract void writeLine(String section, String text);
}
