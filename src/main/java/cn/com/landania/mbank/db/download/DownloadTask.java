/*
 * Holds one download's stored fields. A new task starts as PENDING with zero times and sizes, and
 * equality and hashing depend only on url.
 */
package cn.com.landania.mbank.db.download;

public final class DownloadTask {
    public String url;
    public String md5;
    public short progress = 0;
    public DownloadState state;
    public String fileName;
    public long startDownloadTime;
    public long finishDownloadTime;

    public long currentDownloadedSize;
    public long totalSize;


    public DownloadTask() {
        this.state = DownloadState.PENDING;
        this.startDownloadTime = 0L;
        this.finishDownloadTime = 0L;
        this.currentDownloadedSize = 0L;
        this.totalSize = 0L;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result;
        if (other == null) {
            result = false;
        } else if (((DownloadTask) other).url.equals(this.url)) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public final int hashCode() {
        // url must be set before a task is hashed or compared, since both methods read it.
        return this.url.hashCode();
    }
}
