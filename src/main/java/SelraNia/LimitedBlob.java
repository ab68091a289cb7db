/*
 * Wraps a JDBC Blob so that reads expose at most limit bytes. length reports the smaller of the
 * source length and the limit. getBytes keeps a running bytesRead total across calls, whatever
 * their positions, and once a request would pass the limit it returns only the remainder. Streams
 * are wrapped in LimitedInputStream with the same limit. Writing and pattern search throw, and
 * truncate only changes the limit.
 */
package SelraNia;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.SQLException;

public class LimitedBlob implements Blob {
	private Blob source;
	private int limit;
	/**
	 * Counts bytes requested over all getBytes calls regardless of position, so reading the same
	 * range twice still uses up the budget.
	 */
	private int bytesRead;

	public LimitedBlob (Blob source, int limit) {
		this.source = source;
		this.limit = limit;
		this.bytesRead = 0;
	}

	@Override
	public long length () throws SQLException {
		if (this.source.length() > limit) {
			return this.limit;
		}
		return this.source.length();
	}

	@Override
	public byte[] getBytes (long pos, int length) throws SQLException {
		byte[] bytes;
		// With limit 100, bytesRead 80 and length 30, 110 exceeds the limit, so only 20 bytes are
		// fetched and bytesRead becomes 100; later calls then request 0 bytes.
		if (bytesRead + length <= limit) {
			bytes = this.source.getBytes(pos, length);
			bytesRead += length;
		} else {
			int remaining = Math.max(0, limit - bytesRead);
			bytes = this.source.getBytes(pos, remaining);
			bytesRead = limit;
		}
		return bytes;
	}

	@Override
	public InputStream getBinaryStream () throws SQLException {
		// The cast requires the source stream to be a ByteArrayInputStream; any other stream type
		// throws ClassCastException.
		return new LimitedInputStream((ByteArrayInputStream) this.source.getBinaryStream(), this.limit);
	}

	@Override
	public long position (byte[] pattern, long start) throws SQLException {
		throw SqlErrors.create("position() is not supported.");
	}

	@Override
	public long position (Blob pattern, long start) throws SQLException {
		throw SqlErrors.create("position() is not supported.");
	}

	@Override
	public int setBytes (long pos, byte[] bytes) throws SQLException {
		throw SqlErrors.create("setBytes() is not supported.");
	}

	@Override
	public int setBytes (long pos, byte[] bytes, int offset, int len) throws SQLException {
		throw SqlErrors.create("setBytes() is not supported.");
	}

	@Override
	public OutputStream setBinaryStream (long pos) throws SQLException {
		throw SqlErrors.create("setBinaryStream() is not supported.");
	}

	@Override
	public void truncate (long len) throws SQLException {
		// Only the limit changes, not the source or bytesRead; lengths above Integer.MAX_VALUE
		// wrap when cast to int.
		this.limit = (int) len;
	}

	@Override
	public void free () throws SQLException {
		return;
	}

	@Override
	public InputStream getBinaryStream (long pos, long length) throws SQLException {
		return new LimitedInputStream((ByteArrayInputStream) this.source.getBinaryStream(pos, length), this.limit);
	}
}
