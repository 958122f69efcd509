/*
 * Fills text_item rows with the names of HotSearchItem entries, each beside the same fixed icon.
 * getView inflates a row only when none is recycled, and otherwise reuses the TextItemViewHolder
 * stored as its tag. getItem and getItemId both return the position.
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
import cn.com.brinevik.mbank.bean.HotSearchItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名: TextItemAdapter
 * <p>
 * 说明: TextItemAdapter
 * </p>
 */
public final class TextItemAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The constructor replaces this with its argument, and getView casts every element to
	 * HotSearchItem.
	 */
	private List items = new ArrayList();

	/**
	 * @param context
	 * @param items
	 */
	public TextItemAdapter(Context context, List items) {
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
		// Yields the boxed position rather than the HotSearchItem, so a caller that needs the
		// entry must read it from the list it passed in.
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

		TextItemViewHolder altViewHolder;
		View layoutView = convertView;
		if (layoutView == null) {

			altViewHolder = new TextItemViewHolder(this);
			layoutView = inflater.inflate(R.layout.text_item, null);
			altViewHolder.title = (TextView) layoutView
					.findViewById(R.id.item_str);
			altViewHolder.icon = (ImageView) layoutView
					.findViewById(R.id.alt_icon);
			layoutView.setTag(altViewHolder);
		} else {
			altViewHolder = (TextItemViewHolder) layoutView.getTag();
		}
		// 标题
		altViewHolder.title.setText(((HotSearchItem) items.get(position))
				.getName());
		// Runs on every call, so a reused row gets the same w_loginpwd_btn icon again.
		altViewHolder.icon.setBackgroundResource(R.drawable.w_loginpwd_btn);
		return layoutView;

	}

}
