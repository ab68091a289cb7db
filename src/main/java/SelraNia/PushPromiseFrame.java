package SelraNia;

class PushPromiseFrame extends gu {
	/**
	 * -1 means no push id has been decoded or set.
	 */
	private long pushId = -1;
	private byte[] encodedFieldSection = aja.bC;
	
	public PushPromiseFrame() {
		a = 5;
	}

	public byte[] getEncodedFieldSection() {
		return encodedFieldSection;
	}

	@Override
	protected void a() {
		oaa stream = new oaa();
		stream.d(pushId);

		stream.d(encodedFieldSection);

		c(stream.g());
	}

	@Override
	protected void b() {
		oaa stream = new oaa(b);
		
		pushId = stream.u();
		// The field section takes the remaining bytes, measured by f().
		encodedFieldSection = stream.o(stream.f());
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("[Http3.PushPromiseFrame] Length(" + b.length + "), PushId(" + pushId + "), EncodedFieldSection(" + sla.q(encodedFieldSection) + ")");
		
		return sb.toString();
	}
}
