/*
 * Routes messages on this handler's looper to an AppUpdateActivity: what 0 and 2 pass arg1 to
 * updateProgress and showError, 1 and 3 pass obj as a String to the download and install helpers,
 * and other values are ignored.
 */
package cn.com.landania.mbank.activity;

import android.os.Handler;
import android.os.Message;

final class AppUpdateHandler extends Handler {
	final AppUpdateActivity activity;

	AppUpdateHandler(AppUpdateActivity appupdateactivity) {
		super();
		activity = appupdateactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		case 0: // '\0'
			// The cast keeps only the low 16 bits, so an arg1 above 32767 turns negative; for
			// example 40000 becomes -25536.
			activity.updateProgress((short) message.arg1);
			break;

		case 2: // '\002'
			activity.showError(message.arg1);
			break;

		case 1: // '\001'
			AppUpdateActivity.handleDownloadedFile(activity, (String) message.obj);
			break;

		case 3: // '\003'
			AppUpdateActivity.installDownloadedApk(activity, (String) message.obj);
			break;
		}
	}
}
