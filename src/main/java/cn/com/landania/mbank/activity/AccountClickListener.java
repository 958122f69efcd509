/*
 * A click handler that does only one thing: it asks the main view it holds to open its side menu.
 */
package cn.com.landania.mbank.activity;

import android.view.View;

/**
 * 首页头部的消息提示区：点击打开左侧菜单里的消息列表。
 */
final class AccountClickListener implements View.OnClickListener {
	final MBankMainView activity;

	AccountClickListener(MBankMainView activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showMenu();
	}
}
