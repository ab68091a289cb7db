/*
 * Declares write callbacks for emitting schema elements, each taking one element's attributes as
 * flat arguments. Elements with many parts, such as views, pass those parts as separate arrays.
 */
package SelraNia;

public interface SchemaWriter extends SchemaWriterBase {
	abstract void writeFieldDefinition (String itemName,
			String fieldName, String fieldType, int fieldLength,
			int[] pickList,boolean[] digests, int[] digestFlags ,String[] fieldDigest);

	/**
	 * Column data comes as separate arrays for names, property flags, types and digests, next to
	 * the view-level property flags.
	 */
	abstract void writeViewDefinition (String itemName, String viewName,
			String viewId, String collection, String fileName, boolean[] viewProperties,
			String[] column, boolean[] columnProperties,int[]columnTypes,String[] columnDigest);

	abstract void writeNoteEntry (String itemName, int noteClass, String noteId);

	abstract void writeFlagEntry (String itemName, int flag, boolean[] data);

	abstract void writeLinkEntry (String filePath, int fileType, String format);

	abstract void writeRefEntry (String colValue, int type, String colDate);

	/**
	 * Besides the item's own fields, it carries column value, type, date, time, reason and flags
	 * in the same call.
	 */
	abstract void writeItemEntry (String itemName, int type, String itemValue,
			String itemInfo, String itemHint, String itemComment, String colValue,
			int colType, String colDate, long colTime, String colWhy,boolean[] colFlags);

	/**
	 * The byte content comes with an explicit itemSize argument.
	 */
	abstract void writeBlobEntry (String itemName, int type, byte[] itemValue, int itemSize, String itemLabel);

	abstract void writeNamedEntry (String name);

	abstract void writeListEntry (String colName, int type, String[] tags, String colDefault,
			String colEditable, String colSecurity, String colTitle);

	abstract void writeDataEntry (String itemName, int type, String itemValue, String colName,
			String colType, String colValue, String colWhy, long time, byte[] colDate);

	abstract void writeCountEntry (String itemName, String fileSpec, int fileCount);

	/**
	 * Form data arrives as both strings and ints, plus a list of strings in formList.
	 */
	abstract void writeFormEntry (String noteId,String formDate,String formDate2,String formCode,String formName,String formCode2,
			int formCodeInt,String formDesign,String[] formList,String formOwner,int formInt);

	abstract void writeTrailerEntry (String noteId,int code,String formName, String description);
	
}
