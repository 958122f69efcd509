/*
 * Opens the merchant list for the tapped subtype, passing its name and id, the selected type id
 * and the flags "MERMORE" and "isList". The screen either starts the list itself or returns the
 * intent to its caller with code 100, and then it closes without animation.
 */
package cn.com.landania.mbank.activity.eshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.com.landania.mbank.AppLog;

final class SubTypeItemClickListener implements AdapterView.OnItemClickListener {

	final EshopMerchanMoreActivity activity;

	SubTypeItemClickListener(EshopMerchanMoreActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// position indexes subIds and subNames together, so row 0 passes an empty subTypeId.
		String subTypeId =  activity.subIds.get(position);
		Intent intent = new Intent();
		Bundle extras = new Bundle();
		
		extras.putString("MerchantName", (String) this.activity.subNames.get(position));
		extras.putString("subTypeId", subTypeId);
		// selectedTypeId must be a decimal integer string, or Integer.parseInt throws here.
		extras.putInt("typeId", Integer.parseInt(this.activity.selectedTypeId));
		extras.putString("WHEREFLAG", "MERMORE");
		extras.putString("isList", "isList");
		
		intent.setAction("cn.com.landania.mbank.xw.activity.eshop.EshopMerchantListActivity");
		intent.putExtras(extras);
		AppLog.info(this.activity.logTag, "more传递的值：" + extras);
		if (activity.startNewActivity) {
			activity.startActivity(intent);
		} else {
			activity.setResult(100, intent);
		}
		activity.finish();
		activity.overridePendingTransition(0, 0);
	}
}
