package SelraNia;

import java.io.IOException;
import java.io.InputStream;

// An input stream that gives at most limit bytes of its source.
class LimitedInputStream extends InputStream {
	private final InputStream source;
	private int remaining;

	LimitedInputStream(InputStream source, int limit) {
		this.source = source;
		this.remaining = limit;
	}

	@Override
	public int read() throws IOException {
		// A limit of zero or less gives end of stream at once. InputStream's array reads call this
		// method, so they keep the limit too.
		if (remaining <= 0) {
			return -1;
		}
		int b = source.read();
		if (b >= 0) {
			// The count drops only for bytes actually read, so reaching the source's end does not
			// use up the limit.
			remaining--;
		}
		return b;
	}
}
