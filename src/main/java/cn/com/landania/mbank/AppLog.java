/*
 * Logs to logcat and queues the same line for a local file in the app's external cache, but only
 * while AppConfig2.printLogEnabled is set. Every public method is a level alias that funnels into
 * print, which formats the line and hands it to a single daemon thread, so file work runs in call
 * order off the caller's thread. Error and assert lines go to FlushLogTask, the rest to
 * LogEntryTask, and writePendingLines appends the buffered lines to the file.
 */
package cn.com.landania.mbank;

import android.util.Log;

import cn.com.brinevik.mbank.config.AppConfig2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 客户端日志工具：输出到 logcat，并把日志行写入本地日志文件。
 * 只有打开日志开关时才输出（见 {@link #isEnabled()}）。
 * 普通日志由 LogEntryTask 缓存，满 100 行再写文件；错误日志由 FlushLogTask 立刻写文件。
 */
public final class AppLog {

    /** 本地日志文件名，放在应用的外部缓存目录下 */
    private static final String LOG_FILE_NAME = "mbank_log.txt";

    /** 保护 pendingLines 的锁 */
    static final Object lock = new Object();

    /** 等待写入文件的日志行 */
    static final List<String> pendingLines = new ArrayList<String>();

    /** 写日志文件的后台线程 */
    private static final ExecutorService writer = Executors
            .newSingleThreadExecutor(new ThreadFactory() {
                // One thread named AppLog, so queued tasks run one at a time in submission order.
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "AppLog");
                    // Daemon, so the queue never keeps the VM alive; lines still queued may be
                    // lost at exit.
                    t.setDaemon(true);
                    return t;
                }
            });

    /**
     * Static-only class.
     */
    private AppLog() {
    }

    /**
     * 日志开关: AppConfig2.printLogEnabled（MainActivity 按运行时环境的 isPrintLog 设置它）。
     */
    private static boolean isEnabled() {
        // Read on every call, so flipping the flag takes effect at once.
        return AppConfig2.printLogEnabled;
    }

    // ---------------- debug ----------------

    public static void debug(String tag, String msg) {
        // The alias names below differ only in level; each passes straight to print.
        print(Log.DEBUG, tag, msg, null);
    }

    public static void debug(String tag, String msg, Throwable tr) {
        print(Log.DEBUG, tag, msg, tr);
    }

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable tr) {
        print(Log.DEBUG, tag, msg, tr);
    }

    public static void logDebug(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void debugWithCause(String tag, String msg, Throwable tr) {
        print(Log.DEBUG, tag, msg, tr);
    }

    // ---------------- verbose ----------------

    public static void verbose(String tag, String msg) {
        print(Log.VERBOSE, tag, msg, null);
    }

    public static void verbose(String tag, String msg, Throwable tr) {
        print(Log.VERBOSE, tag, msg, tr);
    }

    // ---------------- info ----------------

    public static void info(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void info(String tag, String msg, Throwable tr) {
        print(Log.INFO, tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable tr) {
        print(Log.INFO, tag, msg, tr);
    }

    public static void log(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void log(String tag, String msg, Throwable tr) {
        print(Log.INFO, tag, msg, tr);
    }

    /**
     * tr must not be null; its message may be, and then prints as "null".
     */
    public static void log(String tag, Throwable tr) {
        print(Log.INFO, tag, tr.getMessage(), tr);
    }

    public static void logInfo(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void logMessage(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void logEvent(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    // ---------------- warn ----------------

    public static void warn(String tag, String msg) {
        print(Log.WARN, tag, msg, null);
    }

    public static void logWarn(String tag, String msg) {
        print(Log.WARN, tag, msg, null);
    }

    // ---------------- error ----------------

    public static void error(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable tr) {
        print(Log.ERROR, tag, msg, tr);
    }

    /**
     * Same rule as log(tag, tr), at error level.
     */
    public static void error(String tag, Throwable tr) {
        print(Log.ERROR, tag, tr.getMessage(), tr);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void logError(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void logError(String tag, String msg, Throwable tr) {
        print(Log.ERROR, tag, msg, tr);
    }

    public static void logException(String tag, String msg, Throwable tr) {
        print(Log.ERROR, tag, msg, tr);
    }

    public static void logThrowable(String tag, String msg, Throwable tr) {
        print(Log.ERROR, tag, msg, tr);
    }

    public static void exception(String tag, String msg, Throwable tr) {
        print(Log.ERROR, tag, msg, tr);
    }

    // ---------------- 输出 ----------------

    /**
     * 输出到 logcat，并交给后台线程写文件。错误级别的行立刻写文件，其他的攒够 100 行再写。
     */
    private static void print(int priority, String tag, String msg, Throwable tr) {
        // Disabled logging returns before any string is built or task queued.
        if (!isEnabled()) {
            return;
        }
        // A null message becomes the text "null" instead of failing in Log.println.
        String text = String.valueOf(msg);
        if (tr != null) {
            text = text + '\n' + Log.getStackTraceString(tr);
        }
        // String.valueOf also covers a null tag.
        Log.println(priority, String.valueOf(tag), text);

        // Example: warn("Net", "timeout") gives the line W/Net, a tab, then timeout.
        String line = levelName(priority) + "/" + tag + "\t" + text;
        // Log.ERROR and ASSERT both count as errors here.
        if (priority >= Log.ERROR) {
            writer.execute(new FlushLogTask(line));
        } else {
            writer.execute(new LogEntryTask(line));
        }
    }

    private static String levelName(int priority) {
        switch (priority) {
            case Log.VERBOSE:
                return "V";
            case Log.DEBUG:
                return "D";
            case Log.INFO:
                return "I";
            case Log.WARN:
                return "W";
            default:
                return "E";
        }
    }

    /**
     * 把缓存的日志行追加到日志文件。调用方持有 lock，并在返回后清空 pendingLines。
     */
    static void writePendingLines() {
        // Without an external cache dir nothing is written and the method returns quietly.
        if (MobileBankApplication.externalCacheDir == null) {
            return;
        }
        Writer out = null;
        try {
            File file = new File(MobileBankApplication.externalCacheDir, LOG_FILE_NAME);
            // Append mode keeps lines from earlier writes; UTF-8 keeps non-ASCII text intact.
            out = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
            for (String line : pendingLines) {
                out.write(line);
            }
            out.flush();
        } catch (IOException e) {
            // Uses android Log directly, not print, so a write failure does not queue another file
            // write.
            Log.e("AppLog", "write log file failed", e);
        } finally {
            // Closed in finally so the file handle is released even after a failed write.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }
}
