package SelraNia;

// A byte buffer handed out by a BufferPool, sized to its size class.
public class PooledBuffer {
	/**
	 * The length is the size class, which may be larger than what the caller asked for.
	 */
	final byte[] data;
	final BufferPool pool;

	PooledBuffer(int size, BufferPool pool) {
		this.data = new byte[size];
		this.pool = pool;
	}

	public int capacity() {
		return data.length;
	}
}
