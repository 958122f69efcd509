package cn.com.landania.mbank.cache;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import cn.com.landania.mbank.R;

/**
 * 常用显示对话框的工具类.
 */
public final class DialogUtil {
	/**
	 * 显示简单的提示信息.
	 * @param activity Activity
	 * @param msgResId int
	 */
	public static void showMessage(Activity activity, int msgResId) {
		// A non-zero resource id supplies the text. There is no callback and only a positive
		// button.
		showAlertDialog(activity, msgResId, null, null, false);
	}

	/**
	 * 显示回调方法.
	 * @param activity Activity
	 * @param msgResId int
	 * @param callBack DialogCallback
	 */
	public static void showMessageWithCallback(Activity activity, int msgResId, DialogCallback callBack) {
		// Resolves the resource to text, then shows a confirm dialog with both buttons.
		String msg = activity.getResources().getString(msgResId);
		showConfirmDialog(activity, msg, callBack);
	}

	/**
	 * 显示警告提示框. 
	 * @param activity Activity
	 * @param msgResId int
	 * @param msg String
	 * @param callBack DialogCallback
	 * @param hasNeg boolean
	 */
	public static void showAlertDialog(final Activity activity, final int msgResId, final String msg, final DialogCallback callBack, boolean hasNeg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	    // These start null and are not set elsewhere, so the resource defaults below always apply.
	    String title = null;
	    String negStr = null;
	    String posStr = null;
	    
	    if (TextUtils.isEmpty(title)) {
	    	builder.setTitle(activity.getResources().getString(R.string.dialog_info_title));
	    } else {
	    	builder.setTitle(title);
	    }
	    
	    // A non-zero msgResId wins over msg. With id 0 and an empty msg, the R.string.is_ok text
	    // is shown.
	    if (msgResId != 0) {
	    	builder.setMessage(activity.getResources().getString(msgResId));
	    } else {
	    	if (!TextUtils.isEmpty(msg)) {
	    		builder.setMessage(msg);
	    	} else {
	    		builder.setMessage(activity.getResources().getString(R.string.is_ok));
	    	}
	    }
	    // Not cancelable, so the dialog closes only through one of its buttons.
	    builder.setCancelable(false);
	    
	    if (TextUtils.isEmpty(posStr)) {
	    	posStr = activity.getResources().getString(R.string.is_yes);
	    }

	    builder.setPositiveButton(posStr, new PositiveClickListener(callBack));
	    
	    if (hasNeg) {
	    	if (TextUtils.isEmpty(negStr)) {
	    		negStr = activity.getResources().getString(R.string.is_no);
	    	}
	    	builder.setNegativeButton(negStr, new NegativeClickListener(callBack));
	    }
	    
	    // Shows nothing if the activity is finishing, though the builder work above has still run.
	    if (!activity.isFinishing()) {
	    	builder.create().show();
	    }
	}

	/**
	 * 显示简单的提示信息.
	 * @param activity Activity
	 * @param msg String
	 * @param callBack DialogCallback
	 */
	public static void showMessageText(Activity activity, String msg, DialogCallback callBack) {
		// Id 0 makes msg the message text.
		showAlertDialog(activity, 0, msg, callBack, false);
	}
	
	/**
	 * 提示确认框，点击判断按钮.
	 * @param activity Activity
	 * @param msg Message
	 * @param callBack 回调
	 */
	public static void showConfirmDialog(Activity activity, String msg, DialogCallback callBack) {
		// hasNeg true adds the negative button.
		showAlertDialog(activity, 0, msg, callBack, true);
	}

}
