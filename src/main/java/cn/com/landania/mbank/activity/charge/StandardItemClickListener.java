/*
 * Handles a tap on a first-level menu row. It reads the charge type at that position in the static
 * items list and opens the second-level menu activity by action. The type's id goes in the
 * "messageId" extra.
 */
package cn.com.landania.mbank.activity.charge;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.xml.bean.ChargeType;

final class StandardItemClickListener implements AdapterView.OnItemClickListener{
	final ChargeStandardView view;
	
	StandardItemClickListener(ChargeStandardView view) {
		super();
		this.view = view;
	}

	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id) {
		AppLog.debug(view.tag, "点击的list的position:" + position + ",id:" + id);
		// Indexed directly because the adapter exposes no items. A stale position would throw
		// here.
		ChargeType type = (ChargeType) ChargeStandardView.items
				.get(position);
		String messageId = type.getId();
		
		Intent intent = new Intent();
		intent.putExtra("messageId", messageId);
		// The second-level activity reads "messageId" to build its request.
		intent.setAction("cn.com.landania.mbank.xw.activity.charge.ChargeStandardMenu2Activity");
		view.startActivity(intent);
		view.overridePendingTransition(0, 0);// 重写Activity切换动画
	}
}
