package SelraNia;

import java.io.ByteArrayOutputStream;

// A growable byte array that data is appended to.
class ByteArrayBuilder extends ByteArrayOutputStream {
	void append(byte[] data) {
		// Appends the whole array; a null array throws.
		write(data, 0, data.length);
	}
}
