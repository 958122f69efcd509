package cn.com.landania.mbank.cache;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 图片磁盘缓存: an LRU cache of files in one directory, kept consistent by a journal file.
 * Ties together CacheEntry (state of one key), Editor (writes one key), Snapshot (reads one key)
 * and CleanupTask (trims the cache and rewrites the journal in the background).
 * <p>
 * The journal starts with a header (magic, format version, app version, value count, blank line)
 * and then has one line per operation: "DIRTY key" when an edit starts, "CLEAN key len..." when it
 * is published, "REMOVE key" when it is dropped and "READ key" when it is read (for the LRU order).
 * Replaying it on open rebuilds the entries; edits that never finished are thrown away.
 */
public final class DiskLruCache {

	static final String JOURNAL_FILE = "journal";
	static final String JOURNAL_FILE_TMP = "journal.tmp";
	static final String MAGIC = "cn.com.landania.mbank.cache.journal";
	static final String VERSION = "1";

	private static final String CLEAN = "CLEAN";
	private static final String DIRTY = "DIRTY";
	private static final String REMOVE = "REMOVE";
	private static final String READ = "READ";

	/** 缓存上限 20M; the callers open the cache with a directory and a version only. */
	private static final long MAX_SIZE = 20L * 1024 * 1024;

	/** The journal is rewritten once it holds this many lines that no longer count. */
	private static final int REDUNDANT_OP_LIMIT = 2000;

	final File directory;
	private final File journalFile;
	private final File journalFileTmp;
	private final int appVersion;
	/** Values per key; the callers read and write value 0 only. */
	final int valueCount;
	private final long maxSize;

	/** Null once the cache is closed. */
	Writer journalWriter;
	private long size = 0;
	/** Journal lines beyond one per live entry. */
	private int redundantOpCount;
	private long nextSequenceNumber = 0;

	/** Access order, so the first entry is the least recently used one. */
	private final LinkedHashMap<String, CacheEntry> entries = new LinkedHashMap<String, CacheEntry>(0, 0.75f, true);

	/** One background thread that runs CleanupTask; it ends when idle. */
	private final ExecutorService executorService = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread thread = new Thread(r, "DiskLruCache");
					thread.setDaemon(true);
					return thread;
				}
			});
	private final CleanupTask cleanupTask = new CleanupTask(this);

	private DiskLruCache(File directory, int appVersion, int valueCount, long maxSize) {
		this.directory = directory;
		this.appVersion = appVersion;
		this.valueCount = valueCount;
		this.maxSize = maxSize;
		this.journalFile = new File(directory, JOURNAL_FILE);
		this.journalFileTmp = new File(directory, JOURNAL_FILE_TMP);
	}

	/**
	 * Opens the cache in directory, creating it when there is none. A journal written by another
	 * appVersion, or one that cannot be read, empties the directory and starts a new cache.
	 */
	public static DiskLruCache open(File directory, int appVersion) throws IOException {
		DiskLruCache cache = new DiskLruCache(directory, appVersion, 1, MAX_SIZE);
		if (cache.journalFile.exists()) {
			try {
				cache.readJournal();
				cache.processJournal();
				cache.journalWriter = new BufferedWriter(new OutputStreamWriter(
						new FileOutputStream(cache.journalFile, true), StandardCharsets.UTF_8));
				return cache;
			} catch (IOException e) {
				// 日志损坏或版本不同: 清空缓存目录
				cache.deleteContents();
			}
		}

		directory.mkdirs();
		cache = new DiskLruCache(directory, appVersion, 1, MAX_SIZE);
		cache.rebuildJournal();
		return cache;
	}

	private void readJournal() throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				new FileInputStream(journalFile), StandardCharsets.UTF_8));
		try {
			String magic = reader.readLine();
			String version = reader.readLine();
			String appVersionString = reader.readLine();
			String valueCountString = reader.readLine();
			String blank = reader.readLine();
			if (!MAGIC.equals(magic) || !VERSION.equals(version)
					|| !Integer.toString(appVersion).equals(appVersionString)
					|| !Integer.toString(valueCount).equals(valueCountString)
					|| !"".equals(blank)) {
				throw new IOException("unexpected journal header: [" + magic + ", " + version + ", "
						+ appVersionString + ", " + valueCountString + ", " + blank + "]");
			}

			int lineCount = 0;
			String line;
			while ((line = reader.readLine()) != null) {
				readJournalLine(line);
				lineCount++;
			}
			redundantOpCount = lineCount - entries.size();
		} finally {
			closeQuietly(reader);
		}
	}

	private void readJournalLine(String line) throws IOException {
		String[] parts = line.split(" ");
		if (parts.length < 2) {
			throw new IOException("unexpected journal line: " + line);
		}

		String op = parts[0];
		String key = parts[1];
		if (REMOVE.equals(op) && parts.length == 2) {
			entries.remove(key);
			return;
		}

		CacheEntry entry = entries.get(key);
		if (entry == null) {
			entry = new CacheEntry(this, key, (byte) 0);
			entries.put(key, entry);
		}

		if (CLEAN.equals(op) && parts.length == 2 + valueCount) {
			entry.readable = true;
			entry.currentEditor = null;
			entry.setLengths(Arrays.copyOfRange(parts, 2, parts.length));
		} else if (DIRTY.equals(op) && parts.length == 2) {
			entry.currentEditor = new Editor(this, entry, (byte) 0);
		} else if (READ.equals(op) && parts.length == 2) {
			// get() above already moved the entry to the end of the LRU order.
		} else {
			throw new IOException("unexpected journal line: " + line);
		}
	}

	/**
	 * Adds up the size of the published entries. An entry still marked DIRTY was being written
	 * when the app stopped: its files are deleted and the entry dropped.
	 */
	private void processJournal() throws IOException {
		deleteIfExists(journalFileTmp);
		for (Iterator<CacheEntry> i = entries.values().iterator(); i.hasNext();) {
			CacheEntry entry = i.next();
			if (entry.currentEditor == null) {
				for (int t = 0; t < valueCount; t++) {
					size += entry.lengths[t];
				}
			} else {
				entry.currentEditor = null;
				for (int t = 0; t < valueCount; t++) {
					deleteIfExists(entry.getCleanFile(t));
					deleteIfExists(entry.getDirtyFile(t));
				}
				i.remove();
			}
		}
	}

	/**
	 * Writes a journal holding only the current entries, then puts it in place of the old one.
	 */
	synchronized void rebuildJournal() throws IOException {
		if (journalWriter != null) {
			journalWriter.close();
		}

		Writer writer = new BufferedWriter(new OutputStreamWriter(
				new FileOutputStream(journalFileTmp), StandardCharsets.UTF_8));
		try {
			writer.write(MAGIC + "\n");
			writer.write(VERSION + "\n");
			writer.write(appVersion + "\n");
			writer.write(valueCount + "\n");
			writer.write("\n");
			for (CacheEntry entry : entries.values()) {
				if (entry.currentEditor != null) {
					writer.write(DIRTY + ' ' + entry.key + '\n');
				} else {
					writer.write(CLEAN + ' ' + entry.key + entry.getLengths() + '\n');
				}
			}
		} finally {
			writer.close();
		}

		if (!journalFileTmp.renameTo(journalFile)) {
			throw new IOException("cannot rename " + journalFileTmp + " to " + journalFile);
		}
		journalWriter = new BufferedWriter(new OutputStreamWriter(
				new FileOutputStream(journalFile, true), StandardCharsets.UTF_8));
	}

	private static void deleteIfExists(File file) throws IOException {
		if (file.exists() && !file.delete()) {
			throw new IOException("cannot delete " + file);
		}
	}

	/**
	 * Returns a snapshot of the entry for key, or null when there is none or it is not published
	 * yet. A returned entry becomes the most recently used one.
	 */
	public synchronized Snapshot get(String key) throws IOException {
		checkNotClosed();
		CacheEntry entry = entries.get(key);
		if (entry == null || !entry.readable) {
			return null;
		}

		InputStream[] ins = new InputStream[valueCount];
		try {
			for (int i = 0; i < valueCount; i++) {
				ins[i] = new FileInputStream(entry.getCleanFile(i));
			}
		} catch (FileNotFoundException e) {
			// 文件已被外部删除
			for (InputStream in : ins) {
				closeQuietly(in);
			}
			return null;
		}

		redundantOpCount++;
		journalWriter.write(READ + ' ' + key + '\n');
		if (journalRebuildRequired()) {
			cleanupCache();
		}
		return new Snapshot(this, key, entry.sequenceNumber, ins, (byte) 0);
	}

	/**
	 * Starts writing the entry for key. Returns null while another edit of the same key is open.
	 */
	public synchronized Editor edit(String key) throws IOException {
		checkNotClosed();
		CacheEntry entry = entries.get(key);
		if (entry == null) {
			entry = new CacheEntry(this, key, (byte) 0);
			entries.put(key, entry);
		} else if (entry.currentEditor != null) {
			return null;
		}

		Editor editor = new Editor(this, entry, (byte) 0);
		entry.currentEditor = editor;

		// The DIRTY line is flushed at once, so an edit cut off by a crash is found on open.
		journalWriter.write(DIRTY + ' ' + key + '\n');
		journalWriter.flush();
		return editor;
	}

	/**
	 * Ends an edit. On success the written files replace the entry's files; otherwise they are
	 * deleted and an entry that had never been published is dropped.
	 */
	private synchronized void completeEdit(Editor editor, boolean success) throws IOException {
		checkNotClosed();
		CacheEntry entry = editor.entry;
		if (entry.currentEditor != editor) {
			throw new IllegalStateException();
		}

		// A first edit that wrote no file has nothing to publish.
		if (success && !entry.readable) {
			for (int i = 0; i < valueCount; i++) {
				if (!entry.getDirtyFile(i).exists()) {
					success = false;
					break;
				}
			}
		}

		for (int i = 0; i < valueCount; i++) {
			File dirty = entry.getDirtyFile(i);
			if (success) {
				if (dirty.exists()) {
					File clean = entry.getCleanFile(i);
					if (!dirty.renameTo(clean)) {
						throw new IOException("cannot rename " + dirty + " to " + clean);
					}
					long oldLength = entry.lengths[i];
					long newLength = clean.length();
					entry.lengths[i] = newLength;
					size = size - oldLength + newLength;
				}
			} else {
				deleteIfExists(dirty);
			}
		}

		redundantOpCount++;
		entry.currentEditor = null;
		if (entry.readable | success) {
			entry.readable = true;
			journalWriter.write(CLEAN + ' ' + entry.key + entry.getLengths() + '\n');
			if (success) {
				entry.sequenceNumber = nextSequenceNumber++;
			}
		} else {
			entries.remove(entry.key);
			journalWriter.write(REMOVE + ' ' + entry.key + '\n');
		}
		journalWriter.flush();

		if (size > maxSize || journalRebuildRequired()) {
			cleanupCache();
		}
	}

	/** Editor.commit / abort: completes the editor's edit. */
	static void endEdit(DiskLruCache cache, Editor editor, boolean success) throws IOException {
		cache.completeEdit(editor, success);
	}

	/** CleanupTask: the journal was just rebuilt, so it holds no redundant lines. */
	static void resetRedundantOpCount(DiskLruCache cache) {
		cache.redundantOpCount = 0;
	}

	/**
	 * True when the journal has grown to at least REDUNDANT_OP_LIMIT lines that no longer count,
	 * and to at least as many of them as there are entries.
	 */
	boolean journalRebuildRequired() {
		return redundantOpCount >= REDUNDANT_OP_LIMIT && redundantOpCount >= entries.size();
	}

	/**
	 * Drops the entry for key and deletes its files. Returns false when there is no such entry or
	 * it is being edited.
	 */
	public synchronized boolean remove(String key) throws IOException {
		checkNotClosed();
		CacheEntry entry = entries.get(key);
		if (entry == null || entry.currentEditor != null) {
			return false;
		}

		for (int i = 0; i < valueCount; i++) {
			deleteIfExists(entry.getCleanFile(i));
			size -= entry.lengths[i];
			entry.lengths[i] = 0;
		}

		redundantOpCount++;
		journalWriter.write(REMOVE + ' ' + key + '\n');
		entries.remove(key);

		if (journalRebuildRequired()) {
			cleanupCache();
		}
		return true;
	}

	/**
	 * Removes least recently used entries until the cache fits in maxSize. Entries being edited
	 * are skipped.
	 */
	synchronized void trimToSize() throws IOException {
		Iterator<String> keys = new ArrayList<String>(entries.keySet()).iterator();
		while (size > maxSize && keys.hasNext()) {
			remove(keys.next());
		}
	}

	/** Trims the cache and writes the buffered journal lines to disk. */
	public synchronized void flush() throws IOException {
		checkNotClosed();
		trimToSize();
		journalWriter.flush();
	}

	/** Aborts open edits, trims the cache and closes the journal. Closing twice does nothing. */
	public synchronized void close() throws IOException {
		if (journalWriter == null) {
			return;
		}
		for (CacheEntry entry : new ArrayList<CacheEntry>(entries.values())) {
			if (entry.currentEditor != null) {
				entry.currentEditor.abort();
			}
		}
		trimToSize();
		journalWriter.close();
		journalWriter = null;
	}

	public File getDirectory() {
		return directory;
	}

	/** 清理缓存: trims and, when due, rewrites the journal on the background thread. */
	public void cleanupCache() {
		executorService.submit(cleanupTask);
	}

	/**
	 * A closed cache answers with IOException, which the image loader's threads already handle
	 * (its cache can be closed by a skin switch while a download runs).
	 */
	private void checkNotClosed() throws IOException {
		if (journalWriter == null) {
			throw new IOException("cache is closed");
		}
	}

	/** Deletes the journal and the cached files (the directory holds nothing else). */
	private void deleteContents() {
		File[] files = directory.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile()) {
					file.delete();
				}
			}
		}
	}

	static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ignored) {
			}
		}
	}
}
