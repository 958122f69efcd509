/*
 * Keeps one progress dialog and its listener in static fields, shared across screens; each show
 * dismisses the previous dialog first. Back-key presses reach the listener through
 * LoadingKeyListener and onBackPressed.
 */
package cn.com.landania.mbank.cache;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局唯一的加载（进度）对话框. 同一时间只显示一个，再次 show 时替换旧的.
 */
public final class LoadingDialog {

	/** 当前的加载对话框 */
	private static ProgressDialog dialog;

	/** 当前对话框的回调，可以为 null */
	private static LoadingListener listener;

	private LoadingDialog() {
	}

	public static void show(Context context) {
		show(context, null, null);
	}

	public static void show(Context context, String message) {
		show(context, message, null);
	}

	/**
	 * 显示加载对话框（先关掉旧的）. 对话框不能取消；有回调时按返回键会通知回调.
	 */
	public static void show(Context context, String message, LoadingListener loadingListener) {
		// No dialog is shown for an Activity that is already finishing.
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		dismiss();
		// The old listener is replaced even when the new one is null.
		listener = loadingListener;
		dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCancelable(false);
		dialog.setOnKeyListener(new LoadingKeyListener());
		dialog.show();
	}

	/**
	 * 关闭加载对话框.
	 */
	public static void dismiss() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
		}
	}

	/** 同 dismiss */
	public static void dismissAll() {
		dismiss();
	}

	/** 同 dismiss */
	public static void dismissLoading() {
		dismiss();
	}

	/**
	 * 释放对话框和回调的引用（Activity 销毁时调用）.
	 */
	public static void release() {
		// dismiss alone keeps the listener; release also clears it.
		dismiss();
		listener = null;
	}

	/**
	 * 返回键交给当前回调.
	 */
	static boolean onBackPressed() {
		if (listener != null) {
			listener.onMessage();
		}
		// Always true, whether or not a listener is set.
		return true;
	}
}
