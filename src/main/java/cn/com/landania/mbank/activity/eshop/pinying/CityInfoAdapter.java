/*
 * Lists CityInfo objects by city name, with a letter header above each run of cities that share a
 * sort letter. A row shows its header only when its sort letter differs from the previous row's,
 * so the list must already be sorted by sort letter; HuiLifeCitySelectActivity sorts it before
 * building this adapter. Recycled rows keep their child views in a CityInfoViewHolder tag.
 */
package cn.com.landania.mbank.activity.eshop.pinying;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.mobile.CityInfo;

import java.util.List;

public final class CityInfoAdapter extends BaseAdapter {
	private List cities;
	private Context context;

	public CityInfoAdapter(Context context, List list) {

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
		CityInfoViewHolder viewHolder = null;
		// Only a fresh row is inflated; a recycled row already holds its view holder as its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.city_item, null);
			viewHolder = new CityInfoViewHolder();

			convertView.setTag(viewHolder);

			viewHolder.letterView = (TextView) convertView
					.findViewById(R.id.contactitem_catalog);

			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.contactitem_nickname);

		} else {
			viewHolder = (CityInfoViewHolder) convertView.getTag();
		}

		String currentStr = ((CityInfo) cities.get(position)).getSortLetter();

		String previewStr;

		// Row 0 has no previous row; the empty string and the position check below always give it
		// a header.
		if (position != 0) {

			previewStr = ((CityInfo) cities.get(position - 1)).getSortLetter();
			
		} else {
			previewStr = "";

		}

		// Example: sort letters A, A, B give header A on row 0, no header on row 1 and header B on
		// row 2. Visibility is set on both paths because a recycled row keeps its last state.
		if (position != 0 && currentStr.equals(previewStr)) {
			viewHolder.letterView.setVisibility(View.GONE);
		} else {
			viewHolder.letterView.setVisibility(View.VISIBLE);
			viewHolder.letterView.setText(currentStr);
		}

		viewHolder.nameView.setText(((CityInfo) cities.get(position)).getCityName());

		return convertView;
	}
}
