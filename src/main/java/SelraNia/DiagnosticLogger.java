/*
 * Callback contract for plain messages, coded warnings and messages with detail.
 */
package SelraNia;

public interface DiagnosticLogger {
	void logMessage(int severity, String message);

	void logWarning(int code, String message);

	void logMessageWithDetail(int severity, String message, String detail);
}
