package SelraNia;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Reads the members of a gzip archive in turn: the header fields (read as far as asked), the inflated
 * data as a stream that ends with the member, then the trailer, checked against the data.
 */
public class GzipReader extends InputStream {
	/**
	 * Flag bits of the FLG byte in the gzip header.
	 */
	private static final int FHCRC = 2, FEXTRA = 4, FNAME = 8, FCOMMENT = 16;

	private final InputStream in;
	private final byte[] buffer = new byte[8192];
	private int pos, limit;
	private long filled;
	/**
	 * Raw deflate, because this class reads the gzip header and trailer itself.
	 */
	private final Inflater inflater = new Inflater(true);
	private final CRC32 crc = new CRC32();
	private boolean closeUnderlying = true, closed;
	/**
	 * Name and comment bytes are decoded with this charset; gzip defines them as ISO 8859-1.
	 */
	private Charset charset = StandardCharsets.ISO_8859_1;
	// How far the current member's header is read: 0 the fixed part, 1 the extra field, 2 the
	// name and comment, 3 the header CRC (the data follows).
	private int stage;
	private int flags;
	private boolean valid, atEnd;
	private long modifiedTime, size;
	private String fileName = "", comment = "";

	public GzipReader(InputStream in) throws IOException {
		this.in = in;
		// Reads the first member's ten fixed bytes now, so isAtEnd and hasValidHeader are answered
		// from the start.
		readFixedHeader();
	}

	public void setCloseUnderlying(boolean close) {
		closeUnderlying = close;
	}

	public void setEncoding(String encoding) {
		charset = Charset.forName(encoding);
	}

	/** No member is left. */
	public boolean isAtEnd() {
		return atEnd;
	}

	/** The member starts with the gzip magic and the deflate method. */
	public boolean hasValidHeader() {
		return valid;
	}

	/** Milliseconds since 1970, 0 when the header gives no time. */
	public long getModifiedTime() {
		return modifiedTime;
	}

	public String getFileName() throws IOException {
		// Reads past the extra field if it is still unread, then reads the name and comment.
		readHeader(2);
		return fileName;
	}

	public String getComment() throws IOException {
		readHeader(2);
		return comment;
	}

	public void skipExtraField() throws IOException {
		readHeader(1);
	}

	/** The bytes inflated from the member being read or last read. */
	public long getUncompressedSize() {
		return size;
	}

	/** The bytes of the archive consumed so far. */
	public long getPosition() {
		// Bytes still in the buffer have not been consumed yet.
		return filled - (limit - pos);
	}

	@Override
	public int read() throws IOException {
		byte[] one = new byte[1];
		return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		// Reading data first reads past the rest of the header, including the header CRC.
		if (stage < 3) {
			readHeader(3);
		}
		if (len == 0) {
			return 0;
		}
		// Once the deflate stream ends, read returns -1 until nextMember is called.
		while (!inflater.finished()) {
			// Running out of input before the deflate stream ends is an error, not the end of the
			// data.
			if (pos == limit && !fill()) {
				throw new EOFException("Unexpected end of gzip data.");
			}
			// The inflater reads the unconsumed part of the buffer in place.
			inflater.setInput(buffer, pos, limit - pos);
			int count;
			try {
				count = inflater.inflate(b, off, len);
			} catch (DataFormatException e) {
				throw new IOException("Corrupt gzip data: " + e.getMessage(), e);
			}
			// Bytes the inflater leaves stay in the buffer for the trailer or the next member.
			pos = limit - inflater.getRemaining();
			if (count > 0) {
				// CRC and size cover exactly the bytes handed out, so readTrailer can check them.
				crc.update(b, off, count);
				size += count;
				return count;
			}
		}
		return -1;
	}

	/** Reads the rest of the member's data, then checks its CRC and size against the trailer. */
	public void readTrailer() throws IOException {
		byte[] rest = new byte[8192];
		// Drains the member so that the trailer is next in the buffer.
		while (read(rest, 0, rest.length) >= 0) {
		}
		// Both values are little-endian; the size is compared modulo 2^32, as gzip stores it.
		if (readInt() != (int) crc.getValue() || readInt() != (int) size) {
			throw new IOException("Gzip trailer does not match the data.");
		}
	}

	/** Moves to the next member, reading its fixed header. */
	public void nextMember() throws IOException {
		inflater.reset();
		crc.reset();
		// Call readTrailer first, or the rest of this member is read as the next header.
		readFixedHeader();
	}

	@Override
	public void close() throws IOException {
		if (!closed) {
			closed = true;
			// Frees the inflater's native memory; the inflater cannot be used after this.
			inflater.end();
			if (closeUnderlying) {
				in.close();
			}
		}
	}

	private void readFixedHeader() throws IOException {
		stage = 0;
		int first = readByte();
		// A clean end between members is not an error; isAtEnd reports it.
		atEnd = first < 0;
		valid = false;
		if (atEnd) {
			return;
		}
		byte[] fixed = new byte[9];
		for (int i = 0; i < 9; i++) {
			// A member cut off inside its ten fixed bytes fails.
			fixed[i] = (byte) readByteOrFail();
		}
		// Valid means the magic bytes 1f 8b followed by method 8, deflate.
		valid = first == 0x1f && (fixed[0] & 0xff) == 0x8b && fixed[1] == 8;
		flags = fixed[2];
		// MTIME is little-endian seconds; the top byte is widened to long so that values of 2^31
		// and above stay positive.
		modifiedTime = ((fixed[3] & 0xff) | (fixed[4] & 0xff) << 8 | (fixed[5] & 0xff) << 16
				| (long) (fixed[6] & 0xff) << 24) * 1000L;
	}

	private void readHeader(int upTo) throws IOException {
		if (!valid) {
			throw new IOException("Not in gzip format.");
		}
		// Size resets only when header reading starts for a member.
		if (stage == 0) {
			size = 0;
		}
		// Stages run in order and are never repeated, so asking again for an earlier stage reads
		// nothing.
		for (; stage < upTo; stage++) {
			if (stage == 0 && (flags & FEXTRA) != 0) {
				// The extra field's length prefix is read, then its bytes are read past.
				for (int length = readShort(); length > 0; length--) {
					readByteOrFail();
				}
			} else if (stage == 1) {
				fileName = (flags & FNAME) != 0 ? readText() : "";
				comment = (flags & FCOMMENT) != 0 ? readText() : "";
			} else if (stage == 2 && (flags & FHCRC) != 0) {
				// The two-byte header CRC is read past.
				readShort();
			}
		}
	}

	private String readText() throws IOException {
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		// Zero-terminated, as gzip stores the name and comment.
		for (int b; (b = readByteOrFail()) != 0;) {
			text.write(b);
		}
		return new String(text.toByteArray(), charset);
	}

	private int readShort() throws IOException {
		// Little-endian: the low byte comes first.
		return readByteOrFail() | readByteOrFail() << 8;
	}

	private int readInt() throws IOException {
		// Little-endian 32 bits; the result may be negative, which the int comparisons in
		// readTrailer allow.
		return readShort() | readShort() << 16;
	}

	private int readByteOrFail() throws IOException {
		int b = readByte();
		if (b < 0) {
			throw new EOFException("Unexpected end of gzip header.");
		}
		return b;
	}

	private int readByte() throws IOException {
		// Returns -1 at the end of input; otherwise bytes are returned as 0 to 255.
		return pos < limit || fill() ? buffer[pos++] & 0xff : -1;
	}

	private boolean fill() throws IOException {
		int count = in.read(buffer, 0, buffer.length);
		// A zero or negative count is treated as the end of input.
		if (count <= 0) {
			return false;
		}
		pos = 0;
		limit = count;
		// Running total read from the stream, which getPosition needs.
		filled += count;
		return true;
	}
}
