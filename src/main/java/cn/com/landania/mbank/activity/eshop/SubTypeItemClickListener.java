package cn.com.landania.mbank.activity.eshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.com.landania.mbank.AppLog;

final class SubTypeItemClickListener implements AdapterView.OnItemClickListener {

	final EshopMerchanMoreActivity activity;

	SubTypeItemClickListener(EshopMerchanMoreActivity paramEshopMerchanMoreActivity) {
		this.activity = paramEshopMerchanMoreActivity;
	}

	/**
	 * Opens the merchant list for the tapped sub-type. Position 0 is the heading row and passes an
	 * empty subTypeId.
	 */
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		String subTypeId =  activity.subIds.get(i);
		Intent intent = new Intent();
		Bundle localBundle = new Bundle();
		
		localBundle.putString("MerchantName", (String) this.activity.subNames.get(i));
		localBundle.putString("subTypeId", subTypeId);
		// parseInt throws unless selectedTypeId is numeric, so it must be set before any sub-type
		// row is tapped.
		localBundle.putInt("typeId", Integer.parseInt(this.activity.selectedTypeId));
		localBundle.putString("WHEREFLAG", "MERMORE");
		localBundle.putString("isList", "isList");
		
		intent.setAction("cn.com.landania.mbank.xw.activity.eshop.EshopMerchantListActivity");
		intent.putExtras(localBundle);
		AppLog.info(this.activity.logTag, "more传递的值：" + localBundle);
		// When startNewActivity is false, the intent goes back to the caller as result 100 instead
		// of being launched.
		if (activity.startNewActivity) {
			activity.startActivity(intent);
		} else {
			activity.setResult(100, intent);
		}
		activity.finish();
		activity.overridePendingTransition(0, 0);
	}
}
