/*
 * Returns the largest argument as decimal text, reading unparseable arguments as zero; with no
 * arguments the result is zero. Example: 3, x, -2 become 3, 0, -2, giving 3.
 */
package SelraNia;

import java.math.BigDecimal;

/** 
 * A class that implements the function <code>MAX</code>.
 */
public class MaxFunction implements NumericFunction {

	/** {@inheritDoc} */
	@Override
	public String evaluate(String[] strArgs, String[] strFlags) throws EngineException {
		BigDecimal bdResult = BigDecimal.ZERO;
		
		for (int i = 0; i < strArgs.length; i++) {
			BigDecimal bdTemp = DecimalParser.parse(strArgs[i], BigDecimal.ZERO);
			
			if (i == 0) {
				bdResult = bdTemp;
			} else {
				bdResult = bdResult.max(bdTemp);
			}
		}
		
		return DecimalParser.toText(bdResult);
	}
}
