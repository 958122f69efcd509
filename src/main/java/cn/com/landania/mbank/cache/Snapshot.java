/*
 * Read handle on one cache entry. It holds one input stream per value, together with the key and
 * the sequence number it was taken at. getInputStream returns only the first stream, while close
 * quietly closes every stream in the array.
 */
package cn.com.landania.mbank.cache;

import java.io.Closeable;
import java.io.InputStream;

/** A snapshot of the values for an entry. */
public final class Snapshot implements Closeable {
	final DiskLruCache cache;

	private final String key;
	private final long sequenceNumber;
	private final InputStream[] inputStreams;

	private Snapshot(DiskLruCache cache, String key, long sequenceNumber,
			InputStream[] inputStreams) {
		this.cache = cache;
		this.key = key;
		this.sequenceNumber = sequenceNumber;
		this.inputStreams = inputStreams;
	}

	Snapshot(DiskLruCache cache, String key, long sequenceNumber,
			InputStream[] inputStreams, byte unused) {
		this(cache, key, sequenceNumber, inputStreams);
	}

	/**
	 * Returns the input stream of the first value.
	 */
	public InputStream getInputStream() {
		// Requires at least one stream; an empty array makes this throw
		// ArrayIndexOutOfBoundsException.
		return inputStreams[0];
	}

	@Override
	public void close() {
		for (InputStream in : inputStreams) {
			DiskLruCache.closeQuietly(in);
		}
	}
}
