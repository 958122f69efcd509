/*
 * A long-press handler that first runs the main view's click handling for the edit button, then
 * passes the same view to the grid's own long-click handling. Returning true consumes the press,
 * so no ordinary click follows it.
 */
package cn.com.landania.mbank.activity;

import android.view.View;

import cn.com.landania.mbank.R;

/**
 * 长按首页菜单格进入编辑状态，与点“编辑”按钮相同；按压也交给菜单格，开始拖动。
 */
final class MenuLongClickListener implements View.OnLongClickListener {
	final MBankMainView activity;

	MenuLongClickListener(MBankMainView activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View v) {
		activity.onClick(activity.findViewById(R.id.menu_editButton));
		activity.menuGrid.onLongClick(v);
		return true;
	}
}
