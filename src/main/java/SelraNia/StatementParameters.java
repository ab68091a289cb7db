package SelraNia;

/**
 * The parameters a statement is run with (ParsedStatement.execute).
 */
public class StatementParameters {
}
