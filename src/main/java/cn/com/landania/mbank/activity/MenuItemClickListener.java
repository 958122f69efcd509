/*
 * On a row click, updates the activity's selection for that position first, then hands the
 * MenuBean at the same index in activity.items to handleMenuClick.
 */
package cn.com.landania.mbank.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.com.landania.mbank.db.menu.MenuBean;

final class MenuItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final ListViewActivity activity;

	MenuItemClickListener(ListViewActivity listviewActivity) {
		
		activity = listviewActivity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		
		ListViewActivity.updateSelection(activity, position);
		// Assumes activity.items lines up with the adapter rows; MenuLoadTask sets both from the
		// same list.
		MenuBean menubean = (MenuBean) activity.items.get(position);
		activity.handleMenuClick(menubean);
	}
}
