package cn.com.landania.mbank.activity.shortmsgbank;

import android.app.AlertDialog;
import android.view.View;

import cn.com.brinevik.mbank.util.DialogUtil;

final class ZzHangNeiZhuanZhangSecondListListener implements
		View.OnClickListener {

	final ZzHangNeiZhuanZhangActivity activity;

	ZzHangNeiZhuanZhangSecondListListener(
			ZzHangNeiZhuanZhangActivity paramZzHangNeiZhuanZhangActivity) {
		this.activity = paramZzHangNeiZhuanZhangActivity;
	}

	@Override
	public final void onClick(View paramView) {
		// Recent payees are shown as stored, with no prefix, and only when the list is not empty.
		if(activity.recentPayees.length!=0){
			AlertDialog.Builder paramView1 = new AlertDialog.Builder(
					this.activity.context);
			// selectedOffset preselects the last chosen payee.
			paramView1.setSingleChoiceItems(this.activity.recentPayees,
					this.activity.selectedOffset,
					new ZzHangNeiZhuanZhangSecondChoiceListener(this));
			paramView1.setPositiveButton("确定",
					new ZzHangNeiZhuanZhangSecondConfirmListener(this));
			DialogUtil.showDialog(paramView1);
		}
	}
}
