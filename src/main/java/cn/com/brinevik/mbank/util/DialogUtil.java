/*
 * Builds and shows alert, confirm and date-picker dialogs, plus short toasts, through static
 * methods. Several of these methods are aliases that forward to one another. The dialogs built
 * here go through the private showDialog(Dialog), which attaches the key listener and stores the
 * dialog in the static currentDialog before showing it, so dismissDialog can close it later.
 * Instances only carry a WebView and a builder, and the static methods never read them.
 */
package cn.com.brinevik.mbank.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.Toast;

/**
 * 对话框工具类：提示框、确认框、日期选择框和 Toast.
 * 显示的对话框屏蔽 Home 键（HomeKeyListener），最近一个可用 dismissDialog() 关闭.
 * 也作为 JS 接口 "MessgaeTools" 注册到 WebView 上（见 CommonUtil.bindJsInterfaces）.
 */
public final class DialogUtil {

	public static String TAG = "DialogUtil";

	/** 最近显示的对话框 */
	private static Dialog currentDialog;

	/** alertdialog 对话框 */
	private AlertDialog.Builder dialogBuilder = null;
	public WebView webView = null;

	public DialogUtil(WebView webView, AlertDialog.Builder dialogBuilder) {
		this.webView = webView;
		this.dialogBuilder = dialogBuilder;
	}

	/**
	 * 显示 builder 建好的对话框
	 */
	public static void showDialog(AlertDialog.Builder builder) {
		showDialog(builder.create());
	}

	/** 同 showDialog(AlertDialog.Builder) */
	public static void show(AlertDialog.Builder builder) {
		showDialog(builder);
	}

	/**
	 * 显示 builder 建好的对话框，cancelable 为 false 时只能点按钮关闭
	 */
	public static void showDialog(AlertDialog.Builder builder, boolean cancelable) {
		// Set on the builder before create() so the dialog inherits it.
		builder.setCancelable(cancelable);
		showDialog(builder.create());
	}

	/**
	 * Only the most recent dialog is remembered. Showing a second one overwrites currentDialog, so
	 * dismissDialog closes the second while the first stays open until its own button is pressed.
	 */
	private static void showDialog(Dialog dialog) {
		dialog.setOnKeyListener(new HomeKeyListener());
		currentDialog = dialog;
		dialog.show();
	}

	/**
	 * 关闭最近显示的对话框
	 */
	public static void dismissDialog() {
		if (currentDialog != null) {
			if (currentDialog.isShowing()) {
				currentDialog.dismiss();
			}
			// Cleared even when the dialog was already closed, so a repeated call does nothing.
			currentDialog = null;
		}
	}

	/**
	 * 提示框：标题"提示"，一个"确定"按钮
	 */
	public static void showMessage(Context context, String message) {
		showDialog(context, "提示", message);
	}

	/** 同 showMessage */
	public static void showDialog(Context context, String message) {
		showMessage(context, message);
	}

	/** 同 showMessage */
	public static void showPromptDialog(Context context, String message) {
		showMessage(context, message);
	}

	/**
	 * 带标题的提示框，一个"确定"按钮
	 */
	public static void showDialog(Context context, String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		// Back key and outside touches do not close it; only the 确定 button does.
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new DismissListener());
		showDialog(builder);
	}

	/** 同 showDialog(Context, String, String) */
	public static void showAlert(Activity activity, String title, String message) {
		showDialog(activity, title, message);
	}

	/**
	 * Activity 上的提示框（cache.DialogUtil 的提示框）
	 */
	public static void showAlert(Activity activity, String message) {
		// Unlike the other showAlert, this goes through cache.DialogUtil, so the dialog is not
		// stored in currentDialog and dismissDialog cannot close it.
		cn.com.landania.mbank.cache.DialogUtil.showMessageText(activity, message, null);
	}

	/**
	 * 一个按钮的提示框，不能取消
	 */
	public static void showOneButtonDialog(Activity activity, String buttonText, String message,
			DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("提示");
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton(buttonText, listener);
		showDialog(builder);
	}

	/**
	 * 两个按钮的确认框，不能取消；取消按钮为"以后再说"
	 */
	public static void showTwoButtonDialog(Activity activity,
			DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener, String message, String positiveText) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("提示");
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton(positiveText, positiveListener);
		builder.setNegativeButton("以后再说", negativeListener);
		showDialog(builder);
	}

	/**
	 * 日期选择框，month 从 0 开始
	 */
	public static void showDatePicker(Context context, int year, int month, int day,
			DatePickerDialog.OnDateSetListener listener) {
		// DatePickerDialog takes month 0-11, the same convention StringUtil.formatDate(int, int,
		// int) expects.
		showDialog(new DatePickerDialog(context, listener, year, month, day));
	}

	/**
	 * Toasts are not recorded, so dismissDialog does not affect them.
	 */
	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
