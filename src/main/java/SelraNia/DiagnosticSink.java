/*
 * Logging contract with level-based writes and warning, error and info variants tagged by a makro
 * string.
 */
package SelraNia;

public interface DiagnosticSink {

	public void write(int level, String message);

	public void write(String makro, String message, int level);

	public void writeWarning(String makro, String message, int level);

	public void writeError(String makro, String message);

	public void writeInfo(String makro, String message);

}
