/*
 * Cotangent of the first argument, computed as cos/sin in radians; extra arguments are ignored and
 * a non-numeric first argument is rejected.
 */
package SelraNia;

public class CotFunction extends SimpleNumericFunction implements NumericFunction {

	/** {@inheritDoc} */
	@Override
	public String evaluate(String[] strArgs) throws EngineException {
		if (strArgs.length < 1) {
			throw FunctionErrors.create("COT", "You must set one parameter.");
		}

		// get number values
		double[] dblValues = new double[1];
		
		if (!NumberParser.tryParse(strArgs[0], dblValues)) { 
			NumberParser.throwInvalidNumber("COT", strArgs[0]);
		}
		
		return "" + Math.cos(dblValues[0]) / Math.sin(dblValues[0]);
	}
}
