package SelraNia;

// Base of a sequence over a field's value, read from a position.
public class SequenceBase {
	protected final Object field;
	protected final Object value;
	/**
	 * 0 until setPosition is called.
	 */
	protected int position;

	public SequenceBase(Object field, Object value) {
		this.field = field;
		this.value = value;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
