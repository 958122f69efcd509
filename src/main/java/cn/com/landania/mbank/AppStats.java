/*
 * Writes one info log line for each reported event, giving its numeric type and the current time
 * in epoch milliseconds.
 */
package cn.com.landania.mbank;

/**
 * 使用统计：记录客户端事件（2 = 启动）及发生时间到客户端日志.
 */
public final class AppStats {

	private AppStats() {
	}

	public static void report(int type) {
		AppLog.info("AppStats", "event=" + type + ", time=" + System.currentTimeMillis());
	}
}
