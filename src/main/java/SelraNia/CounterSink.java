/*
 * Receiver contract for recording messages and codes per locus id, with a running count and a
 * reset.
 */
package SelraNia;

public interface CounterSink {
	public void recordMessage (int locusId, String value);

	public void recordCode (int locusId);

	public int getCount ();

	public void reset ();
}
