package cn.com.landania.mbank.activity.shortmsgbank;

import android.view.View;
import android.widget.AdapterView;

final class DaikuanItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	final DaikuanServiceActivity activity;

	DaikuanItemClickListener(DaikuanServiceActivity paramBankService) {
		this.activity = paramBankService;
	}

	@Override
	public final void onItemClick(AdapterView paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		// Highlight the tapped row and redraw the list before sendQuery runs for that position.
		this.activity.adapter.setSelectedPosition(paramInt);
		this.activity.adapter.notifyDataSetChanged();
		this.activity.sendQuery(paramInt);
	}
}
