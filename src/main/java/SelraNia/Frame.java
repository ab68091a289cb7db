package SelraNia;

/**
 * A QUIC frame: its type code and the fields it writes to and reads from a FrameBuffer. The reader
 * reads the type code before handing the buffer to the frame.
 */
abstract class Frame {
	/**
	 * read starts after the type code, because the reader has already consumed it.
	 */
	protected int type;

	public abstract void read(FrameBuffer r);

	public abstract void write(FrameBuffer w);
}
