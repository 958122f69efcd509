/*
 * Asks the user to confirm before a QR code image is deleted from EditorTwoCodeActivity. Both
 * dialog buttons get listeners holding this object, and the confirm side reaches the activity
 * through it.
 */
package cn.com.landania.mbank.twodimentioncode;

import android.app.AlertDialog;
import android.view.View;

import cn.com.brinevik.mbank.util.DialogUtil;

final class ConfirmDeleteDialogListener implements View.OnClickListener {
	final EditorTwoCodeActivity activity;

	ConfirmDeleteDialogListener(EditorTwoCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The dialog is built on the activity. Confirming runs ConfirmDeleteOkListener;
		// cancelling only closes it.
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity.hostActivity);
		dialogBuilder.setTitle("提示");
		dialogBuilder.setMessage("您确定要删除该二维码图片吗？");
		dialogBuilder.setPositiveButton("确定", new ConfirmDeleteOkListener(this));
		dialogBuilder.setNegativeButton("取消", new CancelDeleteListener(this));
		// Nothing is deleted at this point; the delete request starts only when the positive
		// button runs.
		DialogUtil.showDialog(dialogBuilder);
	}
}
