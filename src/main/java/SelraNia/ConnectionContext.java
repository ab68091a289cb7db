package SelraNia;

/**
 * The connection a connector, a writer or a counter works with.
 */
public interface ConnectionContext {
}
