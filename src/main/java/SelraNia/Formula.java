package SelraNia;

/**
 * A condition: a comparison, or NOT, AND, OR of conditions.
 */
public abstract class Formula extends Expression {
}
