/*
 * Adapts the activity's nodeList to list rows, reading that list live on every call, so rows
 * reflect whatever it holds when notifyDataSetChanged runs. Each row shows a BankLocation's name,
 * telephone and address, and shows its distance only when searchMode is "0".
 */
package cn.com.landania.mbank.activity.node;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.xml.bean.BankLocation;

import cn.com.landania.mbank.R;
final class NodeListAdapter extends BaseAdapter
{
	final NodeServiceActivity	activity;

	public Context				context;

	/**
	 * Set again at the start of every getView call from context.
	 */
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
		// Ids equal positions, so an id refers to a different row once nodeList is cleared or
		// refilled.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		inflater = LayoutInflater.from(context);
		if (convertView == null)
			convertView = inflater.inflate(R.layout.mb_node_item, null);
		TextView bankName = (TextView) convertView.findViewById(R.id.bankName);
		bankName.setText(((BankLocation) activity.nodeList.get(position)).getBankName());
		TextView bankDistance = (TextView) convertView.findViewById(R.id.bankDistance);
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
		TextView bankTel = (TextView) convertView.findViewById(R.id.bankTel);
		bankTel.setText(((BankLocation) activity.nodeList.get(position)).getBankTel());
		TextView bankAddress = (TextView) convertView.findViewById(R.id.bankAddress);
		bankAddress.setText(((BankLocation) activity.nodeList.get(position)).getAddress());
		return convertView;
	}
}
