package cn.com.landania.mbank;

import cn.com.brinevik.mbank.util.TimestampUtil;

/**
 * 一个log日志条目生成任务
 */
final class LogEntryTask implements Runnable {

    final String message;

    LogEntryTask(String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        // Lines are buffered under AppLog.lock and written in batches of 100. The buffer is
        // cleared only after writePendingLines returns.
        synchronized (AppLog.lock) {
            AppLog.pendingLines.add(TimestampUtil.currentTimestamp() + "\t" + message + "\r\n");
            if (AppLog.pendingLines.size() >= 100) {
                // 当本地缓存到一定数量时立刻进行写操作
                AppLog.writePendingLines();
                AppLog.pendingLines.clear();
            }
        }
    }

}
