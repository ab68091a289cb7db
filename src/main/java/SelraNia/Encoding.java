/*
 * Encodes script output text as bytes, in UTF-8 or in the platform's default charset.
 */
package SelraNia;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Text to bytes for script output.
 */
public class Encoding {
	public static byte[] encodeUtf8(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * The bytes depend on the JVM's default charset, so they can differ between machines.
	 */
	public static byte[] encodeDefault(String text) {
		return text.getBytes(Charset.defaultCharset());
	}
}
