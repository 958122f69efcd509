/*
 * An item click handler that casts the entry in the activity's items at the clicked position to
 * MenuBean and passes it to handleMenuClick. items must therefore hold MenuBean objects in the
 * same order as the list rows.
 */
package cn.com.landania.mbank.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.com.landania.mbank.db.menu.MenuBean;

/**
 * “更多服务”列表的点击：按点中的菜单走通用的菜单分发。
 */
final class MoreServiceItemClickListener implements AdapterView.OnItemClickListener {
	final MoreServiceActivity activity;

	MoreServiceItemClickListener(MoreServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.handleMenuClick((MenuBean) activity.items.get(position));
	}
}
