package SelraNia;

/**
 * The options a statement runs with, as the affected-row counters are handed them; the Domino
 * counter reads none.
 */
public class QueryOptions {
}
