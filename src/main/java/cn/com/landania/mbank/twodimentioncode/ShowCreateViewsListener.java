/*
 * Opens the button and bottom panels on ElectricMoneyCreateActivity and clears both title bar
 * click listeners, so the title buttons do nothing while the panels are shown.
 */
package cn.com.landania.mbank.twodimentioncode;

import android.view.View;

/**
 * 显示二维码相关面板的监听
 */
final class ShowCreateViewsListener implements View.OnClickListener {
	final ElectricMoneyCreateActivity activity;

	ShowCreateViewsListener(ElectricMoneyCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.buttonLayout.setVisibility(View.VISIBLE);
		activity.bottomLayout.setVisibility(View.VISIBLE);
		activity.titleBar.setLeftClickListener(null); // 当有显示面板的时候，去掉左侧按钮的点击事件
		activity.titleBar.setRightClickListener(null); // 有显示面板的时候，去掉右侧按钮的点击事件
	}
}
