/*
 * An item click handler that takes the menu id from each cell's text and picks one of three paths:
 * open the add page, remove the cell in edit mode, or dispatch the stored menu.
 */
package cn.com.landania.mbank.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.addmenu.AddMenuActivity;
import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.landania.mbank.db.menu.MenuDao;

/**
 * 点首页菜单格。每格的 menu_addInfo 文字是 "菜单号[-附加信息]"；“添加按钮”格没有菜单号，
 * 点它打开添加常用菜单页。编辑状态下点菜单格把它从格子里去掉（确定后才保存），
 * 否则按菜单走通用的菜单分发。
 */
final class MenuItemClickListener2 implements AdapterView.OnItemClickListener {
	final MBankMainView activity;

	MenuItemClickListener2(MBankMainView activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TextView addInfo = (TextView) view.findViewById(R.id.menu_addInfo);
		// Keeps the text before the first '-'. For example, "1203-x" gives "1203", "1203" gives
		// "1203", and a cell without the text view gives "".
		String menuId = addInfo == null ? "" : addInfo.getText().toString().split("-")[0];
		// The empty-id test runs before the edit-mode test, so the add cell opens the add page
		// even while editing.
		if (TextUtils.isEmpty(menuId)) {
			activity.startActivity(new Intent(activity, AddMenuActivity.class));
			return;
		}
		if (activity.editBar.getVisibility() == View.VISIBLE) {
			// Only the grid's child view is removed here. Nothing is written through MenuDao in
			// this method.
			activity.menuGrid.removeViewAt(position);
			return;
		}
		MenuBean menu = MenuDao.findMenu(menuId);
		// An id that MenuDao cannot find is silently ignored.
		if (menu != null) {
			activity.handleMenuClick(menu);
		}
	}
}
