/*
 * Row-click listener: marks the tapped row selected and redraws the list if the adapter exists,
 * then passes the MenuBean at that position to handleMenuClick.
 */
package cn.com.landania.mbank.activity.creditcard;

import android.view.View;
import android.widget.AdapterView;

import cn.com.landania.mbank.db.menu.MenuBean;

final class XinYongKaItemListener implements AdapterView.OnItemClickListener {
	XinYongKaItemListener(XinYongKa host) {
		this.host = host;
	}

	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if (host.adapter != null) {
			host.adapter.setSelectedIndex(position);
			host.adapter.notifyDataSetChanged();
		}
		// Position indexes menuList directly, because the adapter is built over that same list.
		MenuBean menuBean = (MenuBean) host.menuList.get(position);
		host.handleMenuClick(menuBean);
	}

	private final XinYongKa host;
}
