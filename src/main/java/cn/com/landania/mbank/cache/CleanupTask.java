/*
 * Background job that takes the cache's lock, trims the cache to size, and rebuilds the journal
 * when it needs a rebuild.
 */
package cn.com.landania.mbank.cache;

import java.io.IOException;
import java.util.concurrent.Callable;

final class CleanupTask implements Callable<Void> {

	final DiskLruCache cache;

	CleanupTask(DiskLruCache cache) {
		this.cache = cache;
	}

	private Void cleanup() throws IOException {
		synchronized (cache) {
			// When no journal writer is open, all work is skipped.
			if (cache.journalWriter == null) {
				return null;
			}

			cache.trimToSize();

			if (cache.journalRebuildRequired()) {
				cache.rebuildJournal();
				DiskLruCache.resetRedundantOpCount(cache);
			}
			return null;
		}
	}

	@Override
	public Void call() throws IOException {
		return cleanup();
	}
}
