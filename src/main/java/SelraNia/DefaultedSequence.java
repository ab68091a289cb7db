/*
 * A SequenceBase built from a field and a value, with its position set to zero on construction.
 */
package SelraNia;

public class DefaultedSequence extends SequenceBase {

	public DefaultedSequence (Object field, Object value) {
		super(field, value);
		setPosition(0);
	}

}
