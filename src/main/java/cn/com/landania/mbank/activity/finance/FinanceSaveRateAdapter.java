/*
 * Supplies the rate ListView's rows from the activity's typeList and rateList.
 * FinanceSaveRateHandler and the spinner listener attach it by building a new adapter each time.
 */
package cn.com.landania.mbank.activity.finance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;

/**
 * 币种适配器.显示币种信息，如港币，美元.
 */
final class FinanceSaveRateAdapter extends BaseAdapter {
	final FinanceSaveRateActivity activity;
	private LayoutInflater inflater;
	private Context context;

	FinanceSaveRateAdapter(FinanceSaveRateActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final int getCount() {
		// Never reports zero rows: an empty rateList gives 1, so getView can show a placeholder
		// row.
		int rateSize = activity.rateList.size();
		return rateSize <= 0 ? 1 : rateSize;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		inflater = LayoutInflater.from(context);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.finance_save_rate_item,
					null);
		}
		TextView typeView = (TextView) convertView.findViewById(R.id.rate_type);

		// Rows are counted from rateList but labelled from typeList. An empty typeList shows "暂无!"
		// in the single row. A position past typeList's end only logs and leaves the row's text as
		// it was.
		int typeSize = activity.typeList.size();
		if (typeSize <= 0) {
			typeView.setText("                            暂无!");
		}else if(position >= typeSize){
			AppLog.info(activity.logTag, "获取利率的长度越界,position:" + position + ",length:" + typeSize);
		}else{
			typeView.setText((String) activity.typeList.get(position));
			TextView rateView = (TextView) convertView.findViewById(R.id.rate_value);
			rateView.setText((String) activity.rateList.get(position));
		}
		return convertView;
	}
}
