/*
 * Handles a tap on a transfer service list row: marks it selected in the adapter, refreshes the
 * list so the highlight shows, then opens the service at that position.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.view.View;
import android.widget.AdapterView;

final class ZhuanZhangItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final ZhuanZhangActivity activity;
	
	ZhuanZhangItemClickListener(ZhuanZhangActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		this.activity.adapter.setSelectedPosition(position);
		this.activity.adapter.notifyDataSetChanged();
		this.activity.openSelectedService(position);
	}
}
