package SelraNia;

/**
 * The parameters a statement is run with (wtb.a(yob)).
 */
public class yob {
}
