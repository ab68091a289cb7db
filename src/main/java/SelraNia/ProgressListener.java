package SelraNia;

import java.io.InputStream;

/**
 * Events of an archive component while it works; each does nothing unless overridden.
 */
public interface ProgressListener {
	/** A member starts; setting skip[0] reads through it without writing it. */
	default void beginFile(int index, boolean[] skip) {
	}

	/**
	 * Called when the member with this index is done.
	 */
	default void endFile(int index) {
	}

	/** Processed of total bytes are done (total is 0 when unknown). */
	default void progress(int operation, long processed, long total) {
	}

	/** Output data, sent here instead of to a file when the component writes to the progress event. */
	default void data(byte[] data, int length, String path, long processed) {
	}

	/** Offers the member's data; returning true means the listener took it and nothing is written. */
	default boolean streamRequest(String path, String name, InputStream stream, long time, int attributes,
			boolean directory) {
		// By default the offer is refused, so the component writes the member itself.
		return false;
	}
}
