package SelraNia;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies one stream into another, telling a listener how far it got.
 */
public class StreamCopier {
	public static long copy(InputStream in, OutputStream out, ProgressListener listener, long total)
			throws IOException {
		byte[] buffer = new byte[8192];
		long done = 0;
		int read;
		// Loops until read returns -1 at the end of the stream; the returned count is every byte
		// written.
		while ((read = in.read(buffer)) > 0) {
			out.write(buffer, 0, read);
			done += read;
			if (listener != null) {
				// The first argument is always 0, and total is passed through unchecked.
				listener.progress(0, done, total);
			}
		}
		return done;
	}
}
