/*
 * Application subclass that does process-wide start-up work and also serves as the default handler
 * for uncaught exceptions. onCreate installs the handler first, then fills the static
 * external-directory fields, initialises the DbManager singleton, removes an old database, records
 * the version name and registers a connectivity receiver. On a crash, uncaughtException reports
 * the stack trace with the device id, waits briefly, then exits through AppManager.
 */
package cn.com.landania.mbank;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;

import cn.com.landania.mbank.cache.AnalyticsHelper;
import cn.com.landania.mbank.database.DbManager;
import cn.com.landania.mbank.msgcenter.NetWorkConnectChangedReceiver;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.util.AndroidUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * <p>
 * 该类为客户端的App的类：主要负责一些初始化工作.
 */
public class MobileBankApplication extends Application implements
		Thread.UncaughtExceptionHandler {
	/*
	 * 应用的外部缓存目录
	 */
	public static String externalCacheDir = null;
	/*
	 * 外部缓存目录的上级目录
	 */
	public static String externalRootDir = null;

	private String message = "";

	/**
	 * 保存在Application中的Bundle
	 */
	private Bundle savedState;

	public final String getMessage() {
		return message;
	}

	/**
	 * The bundle lives only in this Application object for the life of the process and is not
	 * written anywhere.
	 */
	public final void setSavedState(Bundle savedState) {
		this.savedState = savedState;
	}

	public final Bundle getSavedState() {
		return savedState;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Application#onCreate()
	 */
	@Override
	public void onCreate() {
		// This is installed before the other start-up steps so that a crash later in onCreate
		// still reaches uncaughtException.
		Thread.setDefaultUncaughtExceptionHandler(this);// 设置系统自定义捕捉异常
		// 初始化解析SD卡缓存目录
		try {
			// Both static paths stay null when storage is not mounted or lookup throws. For
			// example, "/sdcard/Android/data/pkg/cache" gives externalRootDir
			// "/sdcard/Android/data/pkg".
			if (Environment.getExternalStorageState()
					.equals(Environment.MEDIA_MOUNTED)) {

				// 应用的Cache目录
				externalCacheDir = getExternalCacheDir().getAbsolutePath();

				// Cache目录的上级目录
				externalRootDir = externalCacheDir.substring(0,
						externalCacheDir.lastIndexOf("/"));
			}
		} catch (Exception e) {
			// 日志
			AppLog.log("MobileBankApplication", e.getMessage(), e);
		}
		// DB初始化
		try {
			// An IOException here is only logged, and start-up continues with the remaining steps.
			DbManager.getInstance(this);
		} catch (IOException e) {
			// 日志
			AppLog.log("MobileBankApplication", e.getMessage(), e);
		}
		// 删除旧数据库
		deleteDatabase("cmbc.db");

		// 记录应用版本号
		AppConfig2.appVersion = AndroidUtil.getAppVersionName(this);
		// Connectivity changes (the weather refresh) reach the receiver only when registered at run
		// time: a manifest receiver no longer gets CONNECTIVITY_ACTION.
		registerReceiver(new NetWorkConnectChangedReceiver(),
				new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), RECEIVER_NOT_EXPORTED);
	}

	/*
	 * 未捕获异常处理：上报错误后退出应用
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		// 设备信息#错误日志
		String deviceid = AndroidUtil.getUuid(getApplicationContext());
		// 获取错误栈信息
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter, true);
		throwable.printStackTrace(printWriter);
		// Flushing before toString guarantees the buffer holds the complete trace.
		printWriter.flush();
		stringWriter.flush();
		String err = stringWriter.toString();

		// 错误日志收集
		AnalyticsHelper.reportError(this, deviceid + ":" + err); // 上报错误日志
		AppLog.log("MobileBankApplication", throwable.getMessage(), throwable);

		try {
			// The 200 ms pause runs before exiting, and an interrupt is only logged, so the exit
			// below still happens.
			Thread.sleep(200);
		} catch (InterruptedException e) {
			// 日志
			AppLog.log("MobileBankApplication", e.getMessage(), e);
		}

		// The exit takes the same path as ExitBroadcastReciever, using the application context.
		AppManager.getInstance().exitApp(this.getApplicationContext());

	}
}
