/*
 * Receives result messages posted to EditorTwoCodeActivity and reports them to the user. Every
 * message first dismisses the loading indicator, and then msg.what picks the reaction. Code 1
 * clears the shared saved image and shows a success dialog whose button runs
 * DeleteSuccessListener. Code 2 shows the default network error text, and code 3 shows the
 * activity's deleteMessage.
 */
package cn.com.landania.mbank.twodimentioncode;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import cn.com.brinevik.mbank.util.DialogUtil;

import cn.com.landania.mbank.R;
/**
 * 二维码编辑页面的消息处理
 */
final class TwoCodeHandler extends Handler {
	/**
	 * final修饰的成员，必须是在构造方法中赋值
	 */
	final EditorTwoCodeActivity activity;

	TwoCodeHandler(EditorTwoCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// It is dismissed before the switch, so every code, including unknown ones, closes the
		// indicator.
		EditorTwoCodeActivity.dismissLoading();
		switch (msg.what) {
		case 1:
			SharedPreferences.Editor editor = activity.preferences.edit();
			editor.putString("twoCodeImage", "");
			editor.commit();

			AlertDialog.Builder dialog = new AlertDialog.Builder(activity.hostActivity);
			dialog.setTitle("提示");
			dialog.setMessage("删除二维码收款账户成功！");
			// Not cancelable, so the dialog can only be left through its button, which also clears
			// the user's copy and leaves the screen.
			dialog.setCancelable(false);
			dialog.setPositiveButton("确定", new DeleteSuccessListener(this));
			DialogUtil.showDialog(dialog);

			break;
		case 2:
			DialogUtil.showMessage(activity.hostActivity, activity.hostActivity.getResources()
					.getString(R.string.neterror_default_net_error));
			break;
		case 3:
			DialogUtil.showMessage(activity.hostActivity,
					activity.deleteMessage);
			break;
		// Sent by SaveTwoCodeThread after a saved image is committed; only the indicator above.
		case 4098:
			break;
		default:
			break;
		}
	}
}
