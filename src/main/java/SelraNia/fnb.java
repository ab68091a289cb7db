package SelraNia;

/**
 * The configuration a statement is built with (wtb keeps it and passes it on to its copies).
 */
public class fnb {
}
