/*
 * Round-trips binary messages and frames: each test writes a value, reads it back into a fresh
 * object and compares the fields. It covers an int message, a record whose unset fields read back
 * as -1, a truncated buffer, a token message written through FrameBuffer, and a push promise frame
 * parsed from hand-built bytes.
 */
package SelraNia;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class FramesAndMessagesTest {
	/**
	 * Takes ints, so byte values above 127 such as 0xab can be written without casts.
	 */
	private static byte[] bytes(int... values) {
		byte[] b = new byte[values.length];
		for (int i = 0; i < values.length; i++) {
			b[i] = (byte) values[i];
		}
		return b;
	}

	@Test
	void intValueMessageRoundTrip() {
		IntValueMessage m = new IntValueMessage();
		m.setValue(-123456789);
		IntValueMessage back = new IntValueMessage();
		back.deserialize(m.serialize());
		assertEquals(-123456789, back.getValue());
	}

	@Test
	void packedRecordKeepsUnsetFieldsAndMark() {
		PackedRecord r = new PackedRecord();
		// Only the offsets are set, and 70000 exceeds 65535, so the value cannot fit in 16 bits.
		r.setStartOffset(0);
		r.setEndOffset(70000);
		r.mark();
		PackedRecord back = new PackedRecord();
		back.deserialize(r.serialize());
		assertEquals(0, back.getStartOffset());
		assertEquals(70000, back.getEndOffset());
		assertEquals(-1, back.getTypeId());
		assertEquals(-1, back.getNameId());
		assertEquals(-1, back.getFlags());
		assertEquals(-1, back.getLength());
		assertTrue(back.isMarked());

		// A record that was never set or marked reads back unmarked, with -1 offsets.
		PackedRecord empty = new PackedRecord();
		empty.deserialize(new PackedRecord().serialize());
		assertFalse(empty.isMarked());
		assertEquals(-1, empty.getStartOffset());
	}

	@Test
	void truncatedMessageFailsToRead() {
		byte[] full = new IntValueMessage().serialize();
		byte[] cut = java.util.Arrays.copyOf(full, full.length - 1);
		// With the last byte dropped, the read runs past the end instead of returning a partial
		// value.
		assertThrows(IndexOutOfBoundsException.class, () -> new IntValueMessage().deserialize(cut));
	}

	@Test
	void newTokenRoundTripThroughFreshBuffer() {
		NewTokenMessage m = new NewTokenMessage();
		m.token = new byte[100];
		m.token[0] = (byte) 0xab;
		m.token[99] = 0x0f;
		FrameBuffer w = new FrameBuffer();
		m.write(w);
		FrameBuffer r = new FrameBuffer(w.toByteArray());
		// The writer puts the frame type 7 first as a varint, and it is consumed here because read
		// starts at the token.
		assertEquals(7, r.readVarInt());
		NewTokenMessage back = new NewTokenMessage();
		back.read(r);
		assertArrayEquals(m.token, back.token);
		// The reader stops exactly at the end of the buffer, and toString shows the length
		// followed by the token in hex.
		assertEquals(0, r.available());
		assertTrue(back.toString().startsWith("NEW_TOKEN: (TokenLen: 100, Token: ab00"));
		assertTrue(back.toString().endsWith("000f)"));
	}

	@Test
	void pushPromiseDecodesAndEncodesWholeFrame() {
		// type 5, length 6, push id 20000 (four-byte varint), field section ab cd
		byte[] frame = bytes(0x05, 0x06, 0x80, 0x00, 0x4e, 0x20, 0xab, 0xcd);
		PushPromiseFrame f = new PushPromiseFrame();
		f.fromBytes(frame);
		// toBytes rebuilds the same eight bytes, so the four-byte width of the push id is kept.
		assertArrayEquals(bytes(0xab, 0xcd), f.getEncodedFieldSection());
		assertEquals("[Http3.PushPromiseFrame] Length(6), PushId(20000), EncodedFieldSection(abcd)", f.toString());
		assertArrayEquals(frame, f.toBytes());
	}
}
