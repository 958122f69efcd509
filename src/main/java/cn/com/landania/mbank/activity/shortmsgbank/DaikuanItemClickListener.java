/*
 * Handles a tap on a loan service list row: marks the row selected in the activity's adapter,
 * redraws the list so the highlight shows, then asks the activity to send the query for that
 * position.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.view.View;
import android.widget.AdapterView;

final class DaikuanItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	final DaikuanServiceActivity activity;

	DaikuanItemClickListener(DaikuanServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view,
			int position, long id) {
		this.activity.adapter.setSelectedPosition(position);
		this.activity.adapter.notifyDataSetChanged();
		this.activity.sendQuery(position);
	}
}
