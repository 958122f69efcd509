package cn.com.landania.mbank.activity.node;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.xml.bean.BankLocation;

final class NodeListAdapter extends BaseAdapter
{
	final NodeServiceActivity	activity;

	public Context				context;

	public LayoutInflater		inflater;

	public NodeListAdapter(NodeServiceActivity nodeServiceActivity, Context c)
	{
		activity = nodeServiceActivity;
		context = c;
	}

	@Override
	public final int getCount()
	{
		return activity.nodeList.size();
	}

	@Override
	public final Object getItem(int position)
	{
		// Returns the position, not the BankLocation. Callers read nodeList directly.
		return position;
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// Rows are reused through convertView. Only a null convertView inflates a new row.
		inflater = LayoutInflater.from(context);
		if (convertView == null)
			convertView = inflater.inflate(2130903153, null);
		TextView bankName = (TextView) convertView.findViewById(2131230830);
		bankName.setText(((BankLocation) activity.nodeList.get(position)).getBankName());
		TextView bankDistance = (TextView) convertView.findViewById(2131230832);
		// 按区域查询时不显示距离
		if (activity.searchMode.equals("1"))
		{
			bankDistance.setVisibility(View.GONE);
		}
		else if (activity.searchMode.equals("0"))
		{
			bankDistance.setVisibility(View.VISIBLE);
			bankDistance.setText(((BankLocation) activity.nodeList.get(position)).getDistance());
			AppLog.verbose(activity.tag, ((BankLocation) activity.nodeList.get(position)).getDistance());
		}
		TextView bankTel = (TextView) convertView.findViewById(2131230834);
		bankTel.setText(((BankLocation) activity.nodeList.get(position)).getBankTel());
		TextView bankAddress = (TextView) convertView.findViewById(2131230836);
		bankAddress.setText(((BankLocation) activity.nodeList.get(position)).getAddress());
		return convertView;
	}
}
