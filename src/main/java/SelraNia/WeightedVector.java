/*
 * Pairs a copy of the given values with one weight.
 */
package SelraNia;

class WeightedVector {
  public final double[] values;
  public final double weight;

  public WeightedVector(double[] values, double weight) {
    this.values = values.clone();
    this.weight = weight;
  }
}
