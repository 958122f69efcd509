/*
 * Shows the recent payee accounts in a single-choice dialog that preselects selectedOffset, with
 * the choice listener updating that offset and the confirm listener copying the pick into the
 * payee field.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.app.AlertDialog;
import android.view.View;

import cn.com.brinevik.mbank.util.DialogUtil;

final class ZzHangNeiZhuanZhangSecondListListener implements
		View.OnClickListener {

	final ZzHangNeiZhuanZhangActivity activity;

	ZzHangNeiZhuanZhangSecondListListener(
			ZzHangNeiZhuanZhangActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// An empty recent list skips the dialog, so the click does nothing.
		if(activity.recentPayees.length!=0){
			AlertDialog.Builder builder = new AlertDialog.Builder(
					this.activity.context);
			builder.setSingleChoiceItems(this.activity.recentPayees,
					this.activity.selectedOffset,
					new ZzHangNeiZhuanZhangSecondChoiceListener(this));
			builder.setPositiveButton("确定",
					new ZzHangNeiZhuanZhangSecondConfirmListener(this));
			DialogUtil.showDialog(builder);
		}
	}
}
