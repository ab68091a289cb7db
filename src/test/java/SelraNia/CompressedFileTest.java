/*
 * Checks CompressedFile extraction of gzip data into dir/out from a file path, a byte array or a
 * caller's stream. named() assembles a member by hand with a stored name, comment and time.
 * plain() uses GZIPOutputStream, whose members carry none of these. prepare() reads the next
 * member's header so its settings can be read through config, and each extract() call writes one
 * member, so a multi-member archive is taken member by member. A ProgressListener sees begin,
 * progress, data and end events, and failures surface as a ComponentException with a code or a
 * message.
 */
package SelraNia;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CompressedFileTest {
	@TempDir
	Path dir;
	/**
	 * 53 bytes repeated 500 times give 26,500 bytes, the size the first member's end event reports
	 * later.
	 */
	final byte[] text = "gzip member text, gzip member text, gzip member text\n".repeat(500).getBytes();

	/** A member with an extra field, a name, a comment and a time (1,000,000 s), built byte by byte. */
	static byte[] named(byte[] data, String name, String comment) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { 0x1f, (byte) 0x8b, 8, 4 | 8 | 16, 0x40, 0x42, 0x0f, 0, 0, 3, 2, 0, 'x', 'y' });
		// The name and the comment follow the fixed header, each closed by a NUL byte as gzip's
		// optional text fields require.
		out.write((name + "\0" + comment + "\0").getBytes());
		// nowrap true gives raw deflate data with no zlib wrapper, which is what a gzip member
		// body holds. Closing the DeflaterOutputStream also closes out, and a closed
		// ByteArrayOutputStream still accepts the trailer writes.
		try (DeflaterOutputStream deflate = new DeflaterOutputStream(out, new Deflater(9, true))) {
			deflate.write(data);
		}
		CRC32 crc = new CRC32();
		crc.update(data);
		// The trailer is the CRC-32 and then the uncompressed length, each written low byte first.
		// A length of 26,500 (0x6784) goes out as 0x84, 0x67, 0, 0.
		for (long v : new long[] { crc.getValue(), data.length }) {
			out.write(new byte[] { (byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24) });
		}
		return out.toByteArray();
	}

	static byte[] plain(byte[] data) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
			gzip.write(data);
		}
		return out.toByteArray();
	}

	CompressedFile file(ProgressListener listener) {
		CompressedFile file = new CompressedFile(listener, null);
		file.setOutputDirectory(dir.resolve("out").toString());
		return file;
	}

	byte[] output(String name) throws IOException {
		return Files.readAllBytes(dir.resolve("out").resolve(name));
	}

	@Test
	void namedMemberExtractsFromPathBytesAndStream() throws IOException {
		byte[] archive = named(text, "orig.txt", "a comment");
		Path path = Files.write(dir.resolve("x.gz"), archive);
		for (int source = 0; source < 3; source++) {
			CompressedFile file = file(null);
			if (source == 0) {
				file.setPath(path.toString());
			} else if (source == 1) {
				file.setArchiveData(archive);
			} else {
				file.setArchiveStream(new ByteArrayInputStream(archive), true);
			}
			// prepare reads the header, and that makes the comment and the stored name available
			// before extract runs.
			file.prepare();
			assertEquals("a comment", file.config("FileComment"));
			assertEquals("orig.txt", file.getOutputName());
			file.extract();
			assertArrayEquals(text, output("orig.txt"));
			// The header time of 1,000,000 seconds becomes the file's modification time, expressed
			// in milliseconds.
			assertEquals(1_000_000_000L, dir.resolve("out/orig.txt").toFile().lastModified());
			// Deleting the output keeps a file left by the previous source from passing the next
			// round's checks.
			Files.delete(dir.resolve("out/orig.txt"));
		}
	}

	@Test
	void membersExtractInTurnNamedFromHeaderOrArchive() throws IOException {
		Files.write(dir.resolve("data.txt.gz"), plain(text));
		CompressedFile single = file(null);
		single.setPath(dir.resolve("data.txt.gz").toString());
		single.extract();
		// With no stored name, the output is named after the archive without .gz.
		assertArrayEquals(text, output("data.txt"));

		ByteArrayOutputStream two = new ByteArrayOutputStream();
		two.write(named(text, "one.txt", ""));
		two.write(plain("second".getBytes()));
		Files.write(dir.resolve("two.gz"), two.toByteArray());
		List<String> events = new ArrayList<>();
		// A one-element array lets the listener, which is built before the assignment, reach the
		// CompressedFile.
		CompressedFile[] file = new CompressedFile[1];
		file[0] = file(new ProgressListener() {
			public void beginFile(int index, boolean[] skip) {
				events.add("begin " + index);
			}

			public void endFile(int index) {
				events.add("end " + index + " " + file[0].config("FileDecompressedSize"));
			}

			public void progress(int operation, long processed, long total) {
				if (!events.contains("progress")) {
					events.add("progress");
				}
				assertTrue(processed > 0 && processed <= total);
			}
		});
		file[0].setPath(dir.resolve("two.gz").toString());
		file[0].extract();
		file[0].prepare();
		// Preparing the second member resets FileDecompressedSize to 0 before that member is
		// extracted.
		assertEquals("0", file[0].config("FileDecompressedSize"));
		file[0].extract();
		assertArrayEquals(text, output("one.txt"));
		// The unnamed second member is written as two.1: the archive name without .gz, plus the
		// member's index.
		assertEquals("second", new String(output("two.1")));
		// Progress is logged once however often it fires. The end events give each member's size,
		// 26,500 and 6 bytes.
		assertEquals(List.of("begin 0", "progress", "end 0 " + text.length, "begin 1", "end 1 6"), events);
		assertFalse(file[0].isReadable());
		// With both members read, the archive is exhausted, and one more extract fails without
		// touching the earlier output.
		assertEquals("Not in gzip format.", assertThrows(ComponentException.class, file[0]::extract).getMessage());
		assertEquals("second", new String(output("two.1")));
	}

	@Test
	void rawCopyDropsDotZ() throws IOException {
		CompressedFile file = file(null);
		// Mode 1 copies the bytes unchanged and strips .Z from the output name.
		file.setMode(1);
		file.setPath(Files.write(dir.resolve("a.txt.Z"), text).toString());
		new java.io.File(dir.resolve("out").toString()).mkdirs();
		file.extract();
		assertArrayEquals(text, output("a.txt"));
		// a caller's stream alone is a valid source
		CompressedFile stream = file(null);
		stream.setMode(1);
		// A stream has no file name to derive an output name from, so one is set here.
		stream.setOutputName("b.txt");
		stream.setArchiveStream(new ByteArrayInputStream(text), true);
		stream.extract();
		assertArrayEquals(text, output("b.txt"));
	}

	@Test
	void dataGoesToProgressEventWhenAsked() throws IOException {
		ByteArrayOutputStream seen = new ByteArrayOutputStream();
		CompressedFile file = file(new ProgressListener() {
			public void data(byte[] data, int length, String path, long processed) {
				seen.write(data, 0, length);
			}
		});
		file.config("WriteToProgressEvent=true");
		// Settings are given as Name=value and read back by their name in any case.
		assertEquals("true", file.config("writetoprogressevent"));
		file.setArchiveData(plain(text));
		file.extract();
		assertArrayEquals(text, seen.toByteArray());
		// With WriteToProgressEvent on, the data reaches only the listener and no output file is
		// written.
		assertFalse(Files.exists(dir.resolve("out/.0.unzipped")));
	}

	@Test
	void errors() throws IOException {
		// prepare with no source set fails with code 119.
		assertEquals(119, assertThrows(ComponentException.class, () -> file(null).prepare()).getCode());

		int[] code = { 0 };
		CompressedFile[] busy = new CompressedFile[1];
		busy[0] = file(new ProgressListener() {
			public void beginFile(int index, boolean[] skip) {
				// Calling prepare while an extract is running fails with code 125. Setting skip[0]
				// then tells the extraction to pass over this member.
				code[0] = assertThrows(ComponentException.class, () -> busy[0].prepare()).getCode();
				skip[0] = true;
			}
		});
		busy[0].setArchiveData(plain(text));
		busy[0].extract();
		assertEquals(125, code[0]);

		byte[] corrupt = plain(text);
		// Flipping a bit in the last byte changes the trailer's stored length, so the size check
		// fails.
		corrupt[corrupt.length - 1] ^= 1;
		CompressedFile file = file(null);
		file.setArchiveData(corrupt);
		assertThrows(ComponentException.class, file::extract);

		CompressedFile notGzip = file(null);
		notGzip.setArchiveData(text);
		assertEquals("Not in gzip format.", assertThrows(ComponentException.class, notGzip::extract).getMessage());
		try (InputStream shortHeader = Files.newInputStream(Files.write(dir.resolve("short.gz"), new byte[] { 0x1f }))) {
			notGzip.setArchiveStream(shortHeader, false);
			assertThrows(ComponentException.class, notGzip::extract);
			// The one-byte stream is still readable, and at its end, after the failed extract.
			assertEquals(-1, shortHeader.read());
		}
	}
}
