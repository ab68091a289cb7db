package SelraNia;

/**
 * A cursor over property definition rows. Its columns are 0 the name, 3 the default value, 4 the
 * choices, 5 the description and 6 the required flag; columns 1 and 2 are not kept.
 */
public class PropertyDefinitionSet {
  /**
   * Maps a cursor column to a row field. Column 3 reads field 1 (the default value), and column 6
   * reads field 4 (the required flag).
   */
  private static final int[] COLUMNS = {0, -1, -1, 1, 2, 3, 4};
  private final String[][] rows;
  /**
   * Starts before the first row, so next must be called before getValue.
   */
  private int index = -1;

  public PropertyDefinitionSet(String[][] rows) {
    this.rows = rows;
  }

  public boolean next() {
    return ++index < rows.length;
  }

  public String getValue(int column) {
    return rows[index][COLUMNS[column]];
  }

  public boolean isIncluded() {
    // Reads field 5 directly; any text but "true", in any case, counts as false.
    return Boolean.parseBoolean(rows[index][5]);
  }
}
