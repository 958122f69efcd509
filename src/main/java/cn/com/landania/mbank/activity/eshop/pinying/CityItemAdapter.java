/*
 * Lists CityItem objects by name and puts a letter header above the first city of each initial,
 * taking the initial as the first character of the item's pinyin. A row that shares its initial
 * with the row above hides the header, so equal initials must be adjacent; EshopCitySelectActivity
 * sorts the list before building this adapter. Recycled rows reuse a CityItemViewHolder held in
 * their tag.
 */
package cn.com.landania.mbank.activity.eshop.pinying;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.landania.mbank.R;

import java.util.List;

public final class CityItemAdapter extends BaseAdapter {
	private List cities;
	private Context context;

	public CityItemAdapter(Context context, List list) {

		this.context = context;
		this.cities = list;
	}

	public int getCount() {
		return cities.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CityItemViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.city_item, null);
			viewHolder = new CityItemViewHolder();

			convertView.setTag(viewHolder);

			viewHolder.letterView = (TextView) convertView
					.findViewById(R.id.contactitem_catalog);

			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.contactitem_nickname);

		} else {
			viewHolder = (CityItemViewHolder) convertView.getTag();
		}

		// substring(0, 1) needs a non-empty pinyin; an empty one throws
		// StringIndexOutOfBoundsException.
		String currentStr = ((CityItem) cities.get(position)).getPinyin()
				.substring(0, 1);

		String previewStr;

		if (position != 0) {
			previewStr = ((CityItem) cities.get(position - 1)).getPinyin()
					.substring(0, 1);

		} else {
			// Row 0 gets an empty previous initial, and the check below shows its header
			// regardless.
			previewStr = "";

		}

		// only the first city of each initial shows the letter header
		if (position != 0 && currentStr.equals(previewStr)) {
			viewHolder.letterView.setVisibility(View.GONE);
		} else {
			// Visibility is set on both paths because a recycled row may arrive with its header
			// hidden. Example: pinyin bj, bd, cq give header b on row 0, none on row 1 and header
			// c on row 2.
			viewHolder.letterView.setVisibility(View.VISIBLE);
			viewHolder.letterView.setText(currentStr);
		}

		viewHolder.nameView.setText(((CityItem) cities.get(position)).getName());

		return convertView;
	}
}
