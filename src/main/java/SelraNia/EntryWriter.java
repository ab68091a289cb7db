/*
 * Declares write callbacks, one for each shape of entry, each taking that entry's fields as
 * separate flat arguments. Implementers also take on whatever EntryWriterBase declares.
 */
package SelraNia;

public interface EntryWriter extends EntryWriterBase {
	abstract void writeTextEntry (String entryName, int entryType, String entryValue);

	abstract void writePairEntry (String key, String value);

	abstract void writeTripleEntry (String title, String author, String label);

	abstract void writeSegmentEntry (String startPos, String endPos, String label);

	abstract void writeTimedEntry (String channel, String timeSpec, String level, String source,
			String message, long timestamp);

	/**
	 * Only start is numeric here; the other eight values are passed as strings.
	 */
	abstract void writeLongEntry (String name, long start, String phase, String duration, String end,
			String offset, String type, String flag, String mode);

	abstract void writeCodedEntry (int startTime, String duration);

	/**
	 * Takes only a type code, unlike writeCodedEntry, which takes a start time and a duration.
	 */
	abstract void writeCodeEntry (int type);

	abstract void writeIndexedEntry (int start, long index, int end, String message);

	abstract void writeIndex (int start);

	/**
	 * The flags arrive as a boolean array, one element per flag.
	 */
	abstract void writeFlagsEntry (String name, boolean[] flags);
}
