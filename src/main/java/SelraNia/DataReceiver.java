package SelraNia;

/**
 * Takes the data a component produces, chunk by chunk.
 */
public interface DataReceiver {
	/**
	 * Only length bytes of data, starting at offset, belong to this chunk.
	 */
	void write(byte[] data, int offset, int length);
}
