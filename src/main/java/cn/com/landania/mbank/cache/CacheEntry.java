/*
 * Holds the bookkeeping for one disk cache key: one length per value, sized from the owning
 * cache's valueCount, plus readable, editor and sequence-number state. Lengths are parsed from
 * journal line parts and formatted back, and file paths are built as key.i for committed data and
 * key.i.tmp for data being written.
 */
package cn.com.landania.mbank.cache;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

final class CacheEntry {
	final String key;

	/** Lengths of this entry's files. */
	final long[] lengths;

	boolean readable;

	Editor currentEditor;

	long sequenceNumber;

	final DiskLruCache cache;

	private CacheEntry(DiskLruCache cache, String key) {
		this.cache = cache;
		this.key = key;
		lengths = new long[cache.valueCount];
	}

	CacheEntry(DiskLruCache cache, String key, byte unused) {
		this(cache, key);
	}

	/**
	 * Always throws, so callers can write throw in front of the call to satisfy the compiler's
	 * flow analysis.
	 */
	private static IOException unexpectedJournalLine(String[] parts)
			throws IOException {
		throw new IOException("unexpected journal line: "
				+ Arrays.toString(parts));
	}

	/** Reads the file lengths from the parts of a journal line. */
	void setLengths(String[] parts) throws IOException {
		// A journal line must supply exactly one length per value; a wrong count or any part that
		// is not a long throws IOException.
		if (parts.length != cache.valueCount) {
			throw unexpectedJournalLine(parts);
		}
		try {
			for (int i = 0; i < parts.length; i++) {
				lengths[i] = Long.parseLong(parts[i]);
			}
		} catch (NumberFormatException e) {
			throw unexpectedJournalLine(parts);
		}
	}

	public File getCleanFile(int i) {
		return new File(cache.directory, key + "." + i);
	}

	public String getLengths() {
		StringBuilder result = new StringBuilder();
		for (long size : lengths) {
			// Each length gets a leading space, so lengths {3, 10} give " 3 10".
			result.append(' ').append(size);
		}
		return result.toString();
	}

	public File getDirtyFile(int i) {
		return new File(cache.directory, key + "." + i + ".tmp");
	}

}
