package cn.com.landania.mbank.activity.shortmsgbank;

import android.view.View;
import android.widget.AdapterView;

final class ZhuanZhangItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final ZhuanZhangActivity activity;
	
	ZhuanZhangItemClickListener(ZhuanZhangActivity paramZhuanZhangActivity) {
		this.activity = paramZhuanZhangActivity;
	}

	@Override
	public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
		// Highlight the tapped row and redraw the list before opening that position's service.
		this.activity.adapter.setSelectedPosition(paramInt);
		this.activity.adapter.notifyDataSetChanged();
		this.activity.openSelectedService(paramInt);
	}
}
