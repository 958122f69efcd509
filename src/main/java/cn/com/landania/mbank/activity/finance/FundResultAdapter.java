/*
 * Shows one row per fund in the result activity. Each row reads code, name, value and date from
 * four parallel lists at its position.
 */
package cn.com.landania.mbank.activity.finance;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.landania.mbank.R;

/**
 * 基金查询结果适配器
 */
final class FundResultAdapter extends BaseAdapter {
	final MBankFundQueryResultActivity activity;
	public LayoutInflater inflater;

	FundResultAdapter(MBankFundQueryResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		// The count comes from fundCodes alone. fundNames, fundVals and fundDates must each be at
		// least as long, or get(position) fails in getView.
		return activity.fundCodes.size();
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
	public final View getView(int position, View view, ViewGroup parent) {
		// The inflater is fetched again from activity.context on every call. A recycled row keeps
		// its views and has all four texts overwritten.
		inflater = LayoutInflater.from(activity.context); // 从当前的上下文获得布置生成器
		if (view == null) {
			view = inflater.inflate(R.layout.fund_result_list_item, null);
		}
		TextView textView = (TextView) view.findViewById(R.id.fundCode);
		textView.setText((String) activity.fundCodes.get(position));

		textView = (TextView) view.findViewById(R.id.fundName);
		textView.setText((String) activity.fundNames.get(position));

		textView = (TextView) view.findViewById(R.id.fundVal);
		textView.setText((String) activity.fundVals.get(position));

		textView = (TextView) view.findViewById(R.id.fundDate);
		textView.setText((String) activity.fundDates.get(position));

		return view;
	}
}
