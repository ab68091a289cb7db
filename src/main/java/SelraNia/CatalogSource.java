package SelraNia;

/**
 * Something that names the catalog it reads; null when it names none.
 */
public interface CatalogSource {
	/**
	 * Callers must allow for null when no catalog is named.
	 */
	String getCatalog();
}
