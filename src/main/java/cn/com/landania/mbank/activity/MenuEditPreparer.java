/*
 * Meant to run off the UI thread, because it refreshes the menu cache first. Only afterwards does
 * it post the UI changes, so loadMenus builds the grid from the refreshed cache.
 */
package cn.com.landania.mbank.activity;

import android.view.View;

import cn.com.landania.mbank.db.menu.MenuDao;
import cn.com.brinevik.mbank.config.AppConfig;

/**
 * 进入首页菜单编辑（后台线程）：重读菜单缓存，然后在界面线程换上编辑栏，
 * 重新排出菜单格（编辑栏可见时每格显示删除标记），关闭加载框。
 */
final class MenuEditPreparer implements Runnable {
	final MBankMainView activity;

	MenuEditPreparer(MBankMainView activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		MenuDao.refreshCache();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// editMode and the bar swap are both set before loadMenus, so the grid is rebuilt
				// already in its edit state.
				AppConfig.editMode = true;
				activity.normalBar.setVisibility(View.GONE);
				activity.editBar.setVisibility(View.VISIBLE);
				activity.loadMenus();
				YTActivity.dismissLoading();
			}
		});
	}
}
