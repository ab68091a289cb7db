package SelraNia;

/** Comparison and logical operators of conditions; TRUE and FALSE are the constant conditions. */
public enum SqlOperator {
	EQUAL, NOT_EQUAL, LESS, LESS_EQUAL, GREATER, GREATER_EQUAL, LIKE, IN, IS_NULL, AND, OR, TRUE, FALSE
}
