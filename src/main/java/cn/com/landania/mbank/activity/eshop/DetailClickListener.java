/*
 * Dispatches taps on the merchant detail screen by view id: close the host, mark or unmark the
 * merchant as collected, dial its phone, or open its location on the map. Collected merchants are
 * kept in the "shareMerchan" preference as merchant ids joined by "-".
 */
package cn.com.landania.mbank.activity.eshop;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;

final class DetailClickListener implements View.OnClickListener {

	final EshopMerchanrDetailActivity activity;

	DetailClickListener(EshopMerchanrDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.sub_page_btn:
			activity.hostActivity.finish();
			break;
		case R.id.eshop_merch_detail_bottom_collection:
			EshopMerchanrDetailActivity.collectMerchant(activity);
			if (activity.alreadyCollected) {
				EshopMerchanrDetailActivity.clearCollected(activity);
			} else {
				activity.collectIcon.setVisibility(View.GONE);
				activity.collectedIcon.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.eshop_merch_detail_bottom_collected:
			activity.collectedMerchants = activity.collectPrefs.getString("shareMerchan", "first");
			AppLog.debug(activity.logTag, "删除前的merchanId：" + activity.collectedMerchants.toString());
			// Removal rebuilds the list without this merchId: for "12-34-56" and merchId "34" the
			// loop keeps 12 and 56 and writes "12-56", and every copy of a matching id is dropped.
			String[] ids = activity.collectedMerchants.toString().split("-");
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < ids.length; i++) {
				if (!activity.merchId.equals(ids[i])) {
					if (buffer.length() == 0) {
						buffer.append(ids[i]);
					} else {
						buffer.append("-" + ids[i]);
					}
				}
			}
			AppLog.debug(activity.logTag, "删除后的merchanId：" + buffer.toString());
			SharedPreferences.Editor editor = activity.collectPrefs.edit();
			editor.putString("shareMerchan", buffer.toString());
			// The icons switch back to the uncollected state only when commit reports that the
			// preference was written.
			if (Boolean.valueOf(editor.commit())) {
				activity.collectIcon.setVisibility(View.VISIBLE);
				activity.collectedIcon.setVisibility(View.GONE);
			}
			break;
		case R.id.sl_phone:
			String mobile = activity.shopDetail.getValueC();
			EshopMerchanrDetailActivity.showDialDialog(activity, mobile);
			break;
		case R.id.sl_collection:
			AppLog.info(activity.logTag, "商户详情 ......1...");
			Intent intent = new Intent();
			intent.setAction("cn.com.landania.mbank.xw.action.webmap.activity");
			double longitude = 0;
			double latitude;
			// If the longitude parses but the latitude fails, the longitude keeps its value and
			// the latitude becomes 0; if the longitude fails, both are 0.
			try {
				longitude = Double.parseDouble(activity.shopDetail.getTitle());
				latitude = Double.parseDouble(activity.shopDetail.getDescription());
			} catch (NumberFormatException e) {
				latitude = 0;
			}

			if (activity.typeId == null) {
				activity.typeId = "0";
			}
			// Entries reached from COLLECT, QUERY or findAll use the marker "eshop00.png";
			// otherwise the type id picks it, so typeId "3" gives "eshop3.png" and a missing one
			// gives "eshop0.png".
			if ("COLLECT".equals(activity.whereFlag) || "QUERY".equals(activity.whereFlag) || "findAll".equals(activity.whereFlag)) {
				activity.typeId = "00";
			}
			String iconUrl = "eshop" + activity.typeId + ".png";
			String activityTitle = activity.merchName;
			String notifyInfo = activity.shopDetail.getValueB();
			// posX is the longitude, posY the latitude (WebMapActivity marks the point as lng, lat).
			activity.startMapActivity(intent, iconUrl, longitude, latitude, activityTitle, "", notifyInfo, "20000", "地图信息", "isEshop");
			break;
		default:
			break;
		}
	}
}
