package SelraNia;

/**
 * COT function: cos(x)/sin(x) with x in radians.
 */
public class CotFunction extends jxe implements qse {

	/** {@inheritDoc} */
	@Override
	public String a(String[] strArgs) throws EngineException {
		if (strArgs.length < 1) {
			throw fdc.a("COT", "You must set one parameter.");
		}

		// get number values
		double[] dblValues = new double[1];
		
		if (!ojc.a(strArgs[0], dblValues)) { 
			ojc.c("COT", strArgs[0]);
		}
		
		// With x = 0, sin is 0 and the result is Infinity or NaN.
		return "" + Math.cos(dblValues[0]) / Math.sin(dblValues[0]);
	}
}
