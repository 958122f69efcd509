/*
 * Gives one writer access to a cache entry's dirty file and ends the edit through
 * DiskLruCache.endEdit. Streams it hands out are wrapped in FaultHidingOutputStream, which sets
 * written when an I/O error occurs.
 */
package cn.com.landania.mbank.cache;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class Editor {

	final CacheEntry entry;
	final DiskLruCache cache;
	boolean written;

	private Editor(DiskLruCache cache, CacheEntry entry) {
		this.cache = cache;
		this.entry = entry;
	}

	Editor(DiskLruCache cache, CacheEntry entry, byte unused) {
		this(cache, entry);
	}

	public OutputStream newOutputStream() throws FileNotFoundException {
		synchronized (cache) {
			// An editor that is no longer registered on its entry throws.
			if (entry.currentEditor != this) {
				throw new IllegalStateException();
			}

			return new FaultHidingOutputStream(this, new FileOutputStream(
					entry.getDirtyFile(0)), (byte) 0);
		}
	}

	public void commit() throws IOException {
		// written means a write failed, so the edit is abandoned and the key removed, and no
		// partial value is kept.
		if (written) {
			DiskLruCache.endEdit(cache, this, false);
			cache.remove(entry.key);
		} else {
			DiskLruCache.endEdit(cache, this, true);
		}
	}

	public void abort() throws IOException {
		DiskLruCache.endEdit(cache, this, false);
	}
}
