package SelraNia;

/**
 * What a target connector allows: the statements it runs, ALTER, and whether its schema can be
 * changed. A and t are two more flags a dialect may turn on (GoogleBigQueryDialect sets both).
 */
public class Capabilities {
	public String[] supportedStatements = { "SELECT", "INSERT", "UPDATE", "DELETE" };
	public boolean alterSupported;
	/**
	 * Schemas start read-only and not editable until a dialect says otherwise.
	 */
	public boolean readOnlySchema = true;
	public boolean schemaEditable;
	public boolean A;
	public boolean t;
}
