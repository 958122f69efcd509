/*
 * Handles a tap on a second-level menu row. It takes the charge type at that position in the
 * static menuItems list and starts the detail activity by an intent action. Its id and name go in
 * the "messageId" and "headTitle" extras.
 */
package cn.com.landania.mbank.activity.charge;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.xml.bean.ChargeType;

final class Menu2ItemClickListener implements  
AdapterView.OnItemClickListener {
	
	final ChargeStandardMenu2Activity activity;
	
	Menu2ItemClickListener(ChargeStandardMenu2Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		AppLog.debug(activity.tag, "点击的list的position:" + position + ",id:" + id);
		// The position indexes the static list directly, because the adapter's getItem always
		// returns null.
		ChargeType type = (ChargeType) ChargeStandardMenu2Activity.menuItems.get(position);
		
		String messageId = type.getId();
		String headTitle = type.getName();
		Intent intent = new Intent();
		intent.putExtra("headTitle", headTitle);
		intent.putExtra("messageId", messageId);
		// The detail activity is resolved by this action string rather than by class.
		intent.setAction("cn.com.landania.mbank.xw.activity.charge.detail");
		activity.startActivity(intent);
		// Zero for both resources turns off the transition animation.
		activity.overridePendingTransition(0, 0);		
	}
}
