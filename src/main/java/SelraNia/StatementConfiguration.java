package SelraNia;

/**
 * The configuration a statement is built with (ParsedStatement keeps it and passes it on to its copies).
 */
public class StatementConfiguration {
}
