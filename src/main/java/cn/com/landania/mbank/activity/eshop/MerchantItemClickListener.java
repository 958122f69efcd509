/*
 * Handles taps on merchant rows in two modes. While the edit button is visible and reads 完成, a tap
 * deletes a favorite. The id is removed from the "-"-joined string in shared preferences, and only
 * if the commit succeeds is the row dropped from merchantList and message 4 sent to listHandler.
 * Otherwise a tap inside the list opens the detail screen with the row's id, name, card type and
 * hours, plus typeId and whereFlag.
 */
package cn.com.landania.mbank.activity.eshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.com.landania.mbank.AppLog;

import java.util.ArrayList;
import java.util.Map;

final class MerchantItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final EshopMerchantListActivity activity;

	MerchantItemClickListener(EshopMerchantListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// A visibility of 0 is View.VISIBLE.
		if (activity.editButton.getVisibility() == 0
				&& "完成".equals(activity.editButton.getText())) {
			String joinedIds;
			StringBuffer buffer = new StringBuffer();
			activity.shareMerchant = activity.collectPrefs.getString(
					"shareMerchan", "first");
			activity.typeNames = activity.shareMerchant.split("-");
			ArrayList reversedIds = new ArrayList();
			// Favorites are one "-"-joined string. Reversing, removing position and reversing back drops
			// stored entry length-1-position. For example, "a-b-c" with position=0 becomes "a-b".
			for (int i = -1 + activity.typeNames.length; i >= 0; i--)
				reversedIds.add(activity.typeNames[i]);

			// position must be below the number of stored ids, or remove throws
			// IndexOutOfBoundsException.
			reversedIds.remove(position);
			ArrayList remainingIds = new ArrayList();
			for (int j = -1 + reversedIds.size(); j >= 0; j--)
				remainingIds.add(reversedIds.get(j));

			// The ids are rejoined with "-" between them and none after the last. For example, [a,
			// b] becomes "a-b", and removing the only id stores an empty string.
			for (int index = 0; index < remainingIds.size(); index++)
				if (index != -1 + remainingIds.size())
					buffer.append((String) remainingIds.get(index))
							.append("-");
				else
					buffer.append((String) remainingIds.get(index));

			android.content.SharedPreferences.Editor editor = activity.collectPrefs
					.edit();
			joinedIds = buffer.toString();
			editor.putString("shareMerchan", joinedIds);
			// merchantList changes only when commit returns true. A failed write leaves both the
			// list and the stored string as they were.
			if (editor.commit()) {
				activity.merchantList.remove(position);
				activity.listHandler.sendEmptyMessage(4);
			}
		} else if (position < activity.merchantList.size()) {
			// Each row map must hold non-null merchId, merchName, cardType and merchTime values,
			// or toString throws.
			String merchId = ((Map) activity.merchantList.get(position)).get("merchId")
					.toString();
			String merchName = ((Map) activity.merchantList.get(position)).get("merchName")
					.toString();
			String cardType = ((Map) activity.merchantList.get(position)).get("cardType")
					.toString();
			String merchTime = ((Map) activity.merchantList.get(position)).get("merchTime")
					.toString();
			Bundle bundle = new Bundle();
			bundle.putString("merchId", merchId);
			bundle.putString("merchName", merchName);
			bundle.putString("cardType", cardType);
			bundle.putString("merchTime", merchTime);
			// typeId goes to the detail screen as a string here, whereas FilterClickListener sends
			// it as an int.
			bundle.putString("typeId",
					(new StringBuilder(String.valueOf(activity.typeId)))
							.toString());
			bundle.putString("WHEREFLAG", activity.whereFlag);
			AppLog.i(activity.logTag, "传递的参数：" + bundle);
			Intent intent = new Intent();
			intent.putExtras(bundle);
			intent.setAction("cn.com.landania.mbank.xw.activity.eshop.EshopMerchanrDetailActivity");
			activity.startActivity(intent);
			activity.overridePendingTransition(0, 0);
		}
	}
}
