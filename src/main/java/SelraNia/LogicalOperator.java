package SelraNia;

/**
 * The operator of a LogicalFormula.
 */
public enum LogicalOperator {
    /**
     * There are only two operators; NOT is a separate NotFormula with one operand.
     */
    And, Or
}
