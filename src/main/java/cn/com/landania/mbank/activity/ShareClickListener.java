/*
 * A click handler that opens the current tip through a new JumpUtil. Before any tip has been
 * selected, currentTip is null and the click does nothing.
 */
package cn.com.landania.mbank.activity;

import android.view.View;

import cn.com.brinevik.mbank.config.JumpUtil;

/**
 * 点首页广告栏的推广图：按当前页的推广项打开它的内容。
 */
final class ShareClickListener implements View.OnClickListener {
	final MBankMainView activity;

	ShareClickListener(MBankMainView activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.currentTip != null) {
			new JumpUtil().handleAction(activity, activity.currentTip);
		}
	}
}
