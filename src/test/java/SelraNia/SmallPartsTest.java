/*
 * Each test builds one small helper on its own and checks its edge behavior. The helpers are a
 * scanner over regex matches, a bounded int queue, a buffer pool with size classes, a blob capped
 * to a byte budget, and a converter from Blob to InputStream.
 */
package SelraNia;

import static org.junit.jupiter.api.Assertions.*;

import java.util.regex.Pattern;
import javax.sql.rowset.serial.SerialBlob;
import org.junit.jupiter.api.Test;

// Tests of the small stand-alone parts.
class SmallPartsTest {
	/**
	 * Byte i holds i, so a position can be checked by value, as second[19] == 49 does.
	 */
	private static byte[] bytes(int n) {
		byte[] b = new byte[n];
		for (int i = 0; i < n; i++) {
			b[i] = (byte) i;
		}
		return b;
	}

	@Test
	void regexScannerStepsThroughMatchesAndResets() {
		RegexScanner s = new RegexScanner("a1b22c333", Pattern.compile("\\d+").matcher("a1b22c333"));
		// The scanner starts on the first match. advance returns false after the last one, and
		// reset goes back to the first.
		assertTrue(s.isMatched());
		assertEquals("1", s.group(0));
		assertTrue(s.advance());
		assertEquals("22", s.group(0));
		assertTrue(s.advance());
		assertFalse(s.advance());
		s.reset();
		assertEquals("1", s.group(0));
		assertFalse(new RegexScanner("abc", Pattern.compile("\\d").matcher("abc")).isMatched());
	}

	@Test
	void queueFillsToCapacityAndDrainsByValue() {
		BoundedIntQueue q = new BoundedIntQueue();
		q.setCapacity(200);
		for (int i = 0; i < 200; i++) {
			// push returns 0 on success and 1 when full. remove succeeds only for the value at the
			// head: remove(5) fails while 0 is first, and each i is removed once it reaches the
			// front.
			assertEquals(0, q.push(i));
		}
		assertTrue(q.isFull());
		assertEquals(1, q.push(200));
		assertEquals(1, q.remove(5));
		for (int i = 0; i < 200; i++) {
			assertEquals(i, q.peek());
			assertEquals(0, q.remove(i));
		}
		assertEquals(0, q.size());
		assertEquals(1, q.remove(0));
	}

	@Test
	void poolPicksSizeClass() throws Exception {
		BufferPool pool = new BufferPool(512, 4096, 65536);
		// Each request gets the smallest class that fits: 100 gets 512 and 600 gets 4096. 70000
		// exceeds the largest class, 65536, and gets 131072, twice that size.
		assertEquals(512, pool.acquire(100).capacity());
		assertEquals(4096, pool.acquire(600).capacity());
		assertEquals(131072, pool.acquire(70000).capacity());
	}

	@Test
	void limitedBlobSharesOneBudgetAcrossReads() throws Exception {
		LimitedBlob blob = new LimitedBlob(new SerialBlob(bytes(200)), 50);
		// The limit of 50 is a total over all reads. After 30 bytes from position 1, the read at
		// 31 gets only 20, ending at byte 49, the last one allowed.
		assertEquals(50, blob.length());
		byte[] first = blob.getBytes(1, 30);
		byte[] second = blob.getBytes(31, 30);
		assertEquals(30, first.length);
		assertEquals(20, second.length);
		assertEquals(49, second[19]);
		assertArrayEquals(java.util.Arrays.copyOf(bytes(200), 50), blob.getBinaryStream().readAllBytes());
	}

	@Test
	void converterStreamsBlobsAndPassesOthers() throws Exception {
		BlobStreamConverter c = new BlobStreamConverter();
		// A Blob becomes its binary stream, while other values and null pass through; a freed blob
		// makes the conversion throw, naming the converter as the source.
		assertArrayEquals(bytes(5), ((java.io.InputStream) c.convert(new SerialBlob(bytes(5)), null)).readAllBytes());
		assertEquals("x", c.convert("x", null));
		assertNull(c.convert(null, null));
		SerialBlob freed = new SerialBlob(bytes(5));
		freed.free();
		QueryException e = assertThrows(QueryException.class, () -> c.convert(freed, null));
		assertEquals("Blob2BinaryStreamCast", e.getSource());
	}
}
