package SelraNia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base of the archive components: the archive source (a path or a stream), the state, the config
 * entries, and the events sent to a ProgressListener. A stream request no listener takes is written
 * to its output path here.
 */
public abstract class ArchiveComponent {
	protected static final byte[] EMPTY_BYTES = Constants.EMPTY_BYTES;

	protected String archivePath = "";
	protected InputStream archiveStream;
	protected boolean closeStream;
	/** 0 idle, 1 done with a member, above 1 working (busy). */
	protected int state;
	protected String encoding = "ISO-8859-1";
	protected String headerOptions = "";
	protected char separator = File.separatorChar;
	protected int bufferSize = 65536;
	protected long bytesProcessed, totalBytes;
	protected boolean aborted;
	protected ProgressListener progressListener;
	private boolean writeToProgressEvent;

	protected ArchiveComponent(Object owner) {
	}

	public void setPath(String path) {
		// Changing the source is refused only while working (state above 1). State 1, done with a
		// member, allows it.
		if (isBusy()) {
			raiseError(125, "Component is busy.");
		}
		archivePath = normalizePath(path);
		// A path replaces any stream set before it.
		archiveStream = null;
	}

	/** Reads the archive from a stream, which is closed with the reader only when close is true. */
	public void setArchiveStream(InputStream stream, boolean close) {
		if (isBusy()) {
			raiseError(125, "Component is busy.");
		}
		// Frees what the old source held before the new stream takes its place.
		releaseResources();
		archiveStream = stream;
		closeStream = close;
	}

	/** Sends "Name" (answers its value) or "Name=value" (sets it, answers ""). */
	public String config(String setting) {
		return handleConfig(new ConfigEntry(setting));
	}

	public boolean isWriteToProgressEvent() {
		return writeToProgressEvent;
	}

	public void setWriteToProgressEvent(boolean value) {
		writeToProgressEvent = value;
	}

	protected boolean isBusy() {
		return state > 1;
	}

	protected void raiseError(int code, String message) {
		throw new ComponentException(code, message);
	}

	/** An entry name with "/" between its parts. */
	protected String normalizeName(String name) {
		return name == null ? "" : name.replace('\\', '/');
	}

	/** A file path with this system's separator. */
	protected String normalizePath(String path) {
		// Both slash kinds count. Example: "a\\b/c" becomes "a/b/c", then each "/" becomes the
		// system separator.
		return path == null ? "" : path.replace('\\', '/').replace('/', separator);
	}

	/** The last part of a path. */
	protected String fileName(String path) {
		// With neither separator, lastIndexOf gives -1 and the whole path is returned. Example:
		// "dir\\f.txt" gives "f.txt".
		return path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
	}

	/**
	 * Subclasses answer the entries they know, so any entry that reaches here is unknown.
	 */
	protected String handleConfig(ConfigEntry entry) {
		throw new ComponentException(0, "Unknown config entry: " + entry.name);
	}

	/** Frees what the component holds, then raises the error as a ComponentException. */
	protected void handleError(Exception error) {
		try {
			// A failure while releasing is swallowed, so the error raised is the one passed in.
			releaseResources();
		} catch (ComponentException ignored) {
		}
		// A ComponentException passes as it is; any other error is wrapped with code 0.
		throw error instanceof ComponentException ? (ComponentException) error : new ComponentException(error);
	}

	protected void releaseResources() {
	}

	protected void fireProgress(byte[] data, int length, String path, long processed) {
		if (progressListener != null) {
			progressListener.data(data, length, path, processed);
		}
	}

	protected void fireBeginFile(int index, boolean[] skip) {
		if (progressListener != null) {
			progressListener.beginFile(index, skip);
		}
	}

	protected void fireEndFile(int index) {
		if (progressListener != null) {
			progressListener.endFile(index);
		}
	}

	protected void fireProgressUpdate(int operation) {
		if (progressListener != null) {
			progressListener.progress(operation, bytesProcessed, totalBytes);
		}
	}

	/**
	 * Offers a member's data to the listener. When it is not taken, it is written to the file at path
	 * (given the member's time), or to this component's DataReceiver when it writes to the progress
	 * event. Returns whether the listener took it.
	 */
	protected boolean fireStreamRequest(String path, String name, InputStream stream, long time, int attributes,
			boolean directory) throws IOException {
		if (progressListener != null
				&& progressListener.streamRequest(path, name, stream, time, attributes, directory)) {
			return true;
		}
		// The event is used only when the flag is on and this component is a DataReceiver.
		// Otherwise the data goes to the file.
		boolean toEvent = writeToProgressEvent && this instanceof DataReceiver;
		// An empty read takes the member's header, so a missing member fails before the file is opened.
		stream.read(EMPTY_BYTES, 0, 0);
		// out stays null when writing to the event, and the file is opened only after the header
		// read succeeded.
		OutputStream out = toEvent ? null : new FileOutputStream(path);
		try {
			byte[] buffer = new byte[bufferSize];
			int read;
			// Stops at end of stream, on a read of 0 bytes, or when aborted. A file then keeps
			// what was written so far.
			while (!aborted && (read = stream.read(buffer, 0, buffer.length)) > 0) {
				if (toEvent) {
					((DataReceiver) this).write(buffer, 0, read);
				} else {
					out.write(buffer, 0, read);
				}
				// A GzipReader reports its own position, so progress follows the reader rather
				// than the bytes written out.
				bytesProcessed = stream instanceof GzipReader ? ((GzipReader) stream).getPosition()
						: bytesProcessed + read;
				fireProgressUpdate(0);
			}
		} finally {
			if (out != null) {
				out.close();
			}
		}
		// Set only after the file is closed. A time of 0 or less keeps the time the write gave the
		// file.
		if (out != null && time > 0) {
			new File(path).setLastModified(time);
		}
		// false even when the data was written here: the result only tells whether the listener
		// took it.
		return false;
	}
}
