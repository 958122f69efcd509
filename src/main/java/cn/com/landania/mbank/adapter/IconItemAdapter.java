/*
 * Backs a list or grid with one row per string in the supplied list. Each row is inflated from
 * text_item and shows that string beside one fixed icon. getView recycles rows through an
 * IconItemViewHolder stored as the row's tag, so the id lookups run only when a new row is
 * inflated. getItem and getItemId both answer with the position.
 */
package cn.com.landania.mbank.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.landania.mbank.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名: IconItemAdapter
 * <p>
 * 说明: IconItemAdapter
 * </p>
 */
public final class IconItemAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The constructor replaces this with its argument, and getView casts each element to String.
	 */
	private List items = new ArrayList();

	/**
	 * @param context
	 * @param items
	 */
	public IconItemAdapter(Context context, List items) {
		super();
		this.context = context;
		this.items = items;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public final int getCount() {
		return items.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public final Object getItem(int position) {
		// Returns the boxed position, not the string at that index.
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
		LayoutInflater inflater = LayoutInflater.from(context);

		IconItemViewHolder altViewHolder;
		View layoutView = convertView;
		if (layoutView == null) {

			altViewHolder = new IconItemViewHolder(this);
			layoutView = inflater.inflate(R.layout.text_item, null);
			altViewHolder.label = (TextView) layoutView
					.findViewById(R.id.item_str);
			altViewHolder.icon = (ImageView) layoutView
					.findViewById(R.id.alt_icon);
			layoutView.setTag(altViewHolder);
		} else {
			altViewHolder = (IconItemViewHolder) layoutView.getTag();
		}

		// This is set on every call, reused rows included, so every row shows the same icon.
		altViewHolder.icon.setBackgroundResource(R.drawable.pb_tapicon_s);
		altViewHolder.label.setText(((String) items.get(position)));

		return layoutView;
	}

}
