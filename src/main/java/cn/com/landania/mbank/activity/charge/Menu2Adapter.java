/*
 * List adapter for the second-level menu. It shows the name of each charge type in
 * ChargeStandardMenu2Activity's static menuItems list, one row per entry. Rows are inflated once
 * and reused, and their text is set from the list on each bind.
 */
package cn.com.landania.mbank.activity.charge;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.brinevik.mbank.xml.bean.ChargeType;

final class Menu2Adapter extends BaseAdapter {
	
	final ChargeStandardMenu2Activity activity;
	
	Menu2Adapter(ChargeStandardMenu2Activity activity) {
		super();
		this.activity = activity;
	}

	private LayoutInflater inflater;

	@Override
	public final int getCount() {
		// The count follows the static list, so it changes as soon as a posted runnable replaces
		// the list. The next notifyDataSetChanged then redraws the rows.
		return ChargeStandardMenu2Activity.menuItems.size();
	}

	@Override
	public final Object getItem(int position) {
		// No item or id is exposed. Click handling reads menuItems by position instead.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		inflater = LayoutInflater.from(activity.context);
		// A recycled row keeps its inflated layout, and only its text is rewritten below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.charge_standard_item_view, null);
		}

		TextView msgPurpose = (TextView) convertView
				.findViewById(R.id.menu_item_desc);
		int length = ChargeStandardMenu2Activity.menuItems.size();
		// With an empty list, a placeholder text is shown.
		if (length <= 0) {
			msgPurpose.setText("                            暂无!");
		} else if (position >= length) {
			AppLog.debug(activity.tag, msgPurpose + ",position:" + position + ",length:"
					+ length);
		} else {
			ChargeType type = (ChargeType) ChargeStandardMenu2Activity.menuItems
					.get(position);
			String name = type.getName();
			msgPurpose.setText(name);
		}
		return convertView;
	}
}
