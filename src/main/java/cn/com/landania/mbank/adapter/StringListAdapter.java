/*
 * Lists an array of strings as rows grouped into one block, styling each string_list row by where
 * it falls: first, middle or last. One position may be marked selected, which swaps in a
 * highlighted row background. Rows are recycled through a StringRowViewHolder tag, so every
 * getView call resets both the background and the row visibility.
 */
package cn.com.landania.mbank.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.CMBCActivity;

/**
 * 类名: StringListAdapter
 * <p>
 * 说明: StringListAdapter
 * </p>
 */
public final class StringListAdapter extends BaseAdapter {
	private String[] items;
	private CMBCActivity activity;
	private String tag = getClass().getName();
	/**
	 * -1 marks no selection, since no position equals it.
	 */
	private int selectedPosition = -1;

	/**
	 * @param items
	 * @param activity
	 */
	public StringListAdapter(String[] items, CMBCActivity activity) {
		super();
		this.items = items;
		this.activity = activity;
	}

	/**
	 * Only stores the value; the change shows once the list calls getView again, for example after
	 * notifyDataSetChanged.
	 */
	public final void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public final int getCount() {
		return items.length;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public final Object getItem(int position) {
		AppLog.debug(tag, "列表的大小" + items.length);
		// Returns the boxed position and only logs the array length.
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public final long getItemId(int position) {
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(activity);

		StringRowViewHolder holder;
		View layoutView = convertView;
		if (layoutView == null) {

			holder = new StringRowViewHolder();
			layoutView = inflater.inflate(R.layout.string_list, null);
			holder.title = (TextView) layoutView.findViewById(R.id.item_str);

			holder.firstRow = (LinearLayout) layoutView
					.findViewById(R.id.first_row);
			holder.lastRow = (LinearLayout) layoutView
					.findViewById(R.id.last_row);
			holder.middleRow = (LinearLayout) layoutView
					.findViewById(R.id.middle_row);
			holder.background = (LinearLayout) layoutView
					.findViewById(R.id.item_background);
			layoutView.setTag(holder);
		} else {
			holder = (StringRowViewHolder) layoutView.getTag();
		}
		// Both branches set the background because a recycled row may still carry the selected
		// look.
		if (selectedPosition == position) {
			holder.background
					.setBackgroundResource(R.drawable.fm_cfb_rowbg_sel);
		} else {
			holder.background.setBackgroundResource(R.drawable.fm_cfb_rowbg);
			// After the plain background is set, the same drawable also goes through the
			// activity's setViewBackgroundRes.
			activity.setViewBackgroundRes(holder.background,
					R.drawable.fm_cfb_rowbg);
		}
		// 根据行的位置显示首行、中间行或末行样式
		if (position == 0) {
			holder.firstRow.setVisibility(View.VISIBLE);
			holder.middleRow.setVisibility(View.VISIBLE);
			holder.lastRow.setVisibility(View.GONE);
		} else if (position == items.length - 1) {
			holder.firstRow.setVisibility(View.GONE);
			holder.middleRow.setVisibility(View.GONE);
			holder.lastRow.setVisibility(View.VISIBLE);
		} else {
			holder.firstRow.setVisibility(View.GONE);
			holder.middleRow.setVisibility(View.VISIBLE);
			holder.lastRow.setVisibility(View.GONE);
		}
		// 标题
		holder.title.setText(items[position]);
		return layoutView;

	}

}
