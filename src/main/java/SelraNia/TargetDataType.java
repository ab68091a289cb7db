package SelraNia;

/**
 * A row of a target's type table: its name, its dataType (java.sql.Types, or the engine's own code
 * with the java.sql.Types one in jdbcType), the target's nativeName, the largest size or precision,
 * the DDL pattern (createFormat) and the names of its {0}, {1} parameters (createParams), whether it
 * is compared by basic predicates only (no LIKE) and whether it is searchable at all, and the largest
 * and smallest value of its first and second parameters.
 */
public class TargetDataType {
	public String name;
	public int jdbcType;
	/**
	 * dataType may be an engine code; jdbcType then holds the matching java.sql.Types value.
	 */
	public int dataType;
	public String nativeName;
	public int maxSize;
	/**
	 * The {0} and {1} in this pattern are filled from the parameters that createParams names.
	 */
	public String createFormat;
	public String createParams;
	public boolean basicSearchOnly;
	public boolean searchable;
	public String maxFirstParam;
	public String minFirstParam;
	public String maxSecondParam;
	public String minSecondParam;
}
