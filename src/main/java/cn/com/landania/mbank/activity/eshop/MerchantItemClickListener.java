package cn.com.landania.mbank.activity.eshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.com.landania.mbank.AppLog;

import java.util.ArrayList;
import java.util.Map;

/**
 * In edit mode a tap removes that favorite; otherwise it opens the merchant's detail page.
 */
final class MerchantItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final EshopMerchantListActivity activity;

	MerchantItemClickListener(EshopMerchantListActivity eshopmerchantlistactivity) {
		super();
		activity = eshopmerchantlistactivity;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int k,
			long l) {
		// 0 is View.VISIBLE. Edit mode is recognised by the label "完成", which TopBarClickListener
		// toggles.
		if (activity.editButton.getVisibility() == 0
				&& "完成".equals(activity.editButton.getText())) {
			String s1;
			StringBuffer stringbuffer = new StringBuffer();
			activity.shareMerchant = activity.collectPrefs.getString(
					"shareMerchan", "first");
			activity.typeNames = activity.shareMerchant.split("-");
			ArrayList arraylist = new ArrayList();
			// Favorites are one "-"-joined string. Reversing, removing k and reversing back drops
			// stored entry length-1-k. For example, "a-b-c" with k=0 becomes "a-b".
			for (int i = -1 + activity.typeNames.length; i >= 0; i--)
				arraylist.add(activity.typeNames[i]);

			arraylist.remove(k);
			ArrayList arraylist1 = new ArrayList();
			for (int j = -1 + arraylist.size(); j >= 0; j--)
				arraylist1.add(arraylist.get(j));

			for (int l1 = 0; l1 < arraylist1.size(); l1++)
				if (l1 != -1 + arraylist1.size())
					stringbuffer.append((String) arraylist1.get(l1))
							.append("-");
				else
					stringbuffer.append((String) arraylist1.get(l1));

			android.content.SharedPreferences.Editor editor = activity.collectPrefs
					.edit();
			s1 = stringbuffer.toString();
			editor.putString("shareMerchan", s1);
			// The list and the view change only after the preference write succeeds, so the two
			// stay in step.
			if (editor.commit()) {
				activity.merchantList.remove(k);
				activity.listHandler.sendEmptyMessage(4);
			}
		} else if (k < activity.merchantList.size()) {
			String s = ((Map) activity.merchantList.get(k)).get("merchId")
					.toString();
			String s2 = ((Map) activity.merchantList.get(k)).get("merchName")
					.toString();
			String s3 = ((Map) activity.merchantList.get(k)).get("cardType")
					.toString();
			String s4 = ((Map) activity.merchantList.get(k)).get("merchTime")
					.toString();
			Bundle bundle = new Bundle();
			bundle.putString("merchId", s);
			bundle.putString("merchName", s2);
			bundle.putString("cardType", s3);
			bundle.putString("merchTime", s4);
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
