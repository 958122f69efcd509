/*
 * Appends one timestamped, tab-separated, CRLF-ended line to AppLog's shared buffer and writes the
 * buffer out at once, holding AppLog.lock so batching writers cannot interleave.
 */
package cn.com.landania.mbank;

import cn.com.brinevik.mbank.util.TimestampUtil;

/**
 * 刷新log任务
 */
final class FlushLogTask implements Runnable {

    final String message;

    FlushLogTask(String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        synchronized (AppLog.lock) {
            AppLog.pendingLines.add(TimestampUtil.currentTimestamp() + "\t" + message + "\r\n");
            AppLog.writePendingLines();
            AppLog.pendingLines.clear();
        }
    }

}
