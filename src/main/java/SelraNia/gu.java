package SelraNia;

/**
 * An HTTP/3 frame: type a and payload b. Its bytes are the type, the payload length and the payload,
 * the first two as variable-length integers.
 */
abstract class gu {
	protected long a;
	protected byte[] b = Constants.EMPTY_BYTES;

	/** Encodes the frame's fields into its payload. */
	protected abstract void a();

	/** Decodes the frame's fields from its payload. */
	protected abstract void b();

	protected void c(byte[] payload) {
		b = payload;
	}

	public byte[] toBytes() {
		a();
		oaa stream = new oaa();
		stream.d(a);
		stream.d(b.length);
		stream.d(b);
		return stream.g();
	}

	public void fromBytes(byte[] bytes) {
		oaa stream = new oaa(bytes);
		a = stream.u();
		c(stream.o((int) stream.u()));
		b();
	}
}
