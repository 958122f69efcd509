/*
 * Opens the web map screen for the merchants currently in merchantList. It builds one
 * markerAtWithInfoWindowShops call per merchant, a markerAt call for the device position and an
 * mPanto call on the last merchant. These calls go into an intent together with parallel arrays of
 * ids, names, card types and hours. The marker icon file is derived from merchantTypeCode, and the
 * area extra is the string inverse of isCitySearch.
 */
package cn.com.landania.mbank.activity.eshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.LocationInfo;
import cn.com.brinevik.mbank.util.LocationUtil;

import java.util.List;
import java.util.Map;

final class MerchantMapClickListener implements View.OnClickListener {
	final EshopMerchantListActivity activity;

	MerchantMapClickListener(EshopMerchantListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		String iconName;
		// A null or empty type code falls back to eshop0.png. Otherwise the code is embedded, so
		// code 12 gives eshop12.png.
		if (activity.merchantTypeCode == null
				|| activity.merchantTypeCode.equals("")) {
			iconName = "eshop0.png";
		} else {
			iconName = (new StringBuilder("eshop")).append(activity.merchantTypeCode)
					.append(".png").toString();
		}
		AppLog.d(activity.logTag, (new StringBuilder("iconPng:")).append(iconName)
				.toString());
		// jsUrls has one slot per merchant and is empty when the list is empty.
		String jsUrls[] = new String[activity.merchantList.size()];
		String pantoUrl = null;
		android.content.Context context = activity.getApplicationContext();
		LocationInfo locationInfo = LocationUtil.getInstance(context)
				.getLocationInfo();
		// The latitude field receives getLongitude() and the longitude field receives
		// getLatitude(). markerAt therefore gets the longitude value first, matching how
		// NearbyMerchantLoadThread fills the same shared fields.
		activity.latitude = (float) locationInfo.getLongitude();
		activity.longitude = (float) locationInfo.getLatitude();
		AppLog.d(activity.logTag,
				(new StringBuilder(" jingweidu:")).append(activity.latitude)
						.append("  ").append(activity.longitude).toString());
		int i = 0;
		String myLocUrl = (new StringBuilder("javascript:markerAt(")).append(
				activity.latitude).append(",").append(activity.longitude)
				.append(",'我的位置','myloc.png',13)").toString();
		for (Map map : activity.merchantList) {
			String merchName = map.get("merchName").toString();
			// quotes and backslashes would break the single-quoted JS argument
			String escapedName = merchName.replace("\\", "\\\\").replace("'", "\\'");
			// The trailing argument i is the row index, which matches the order of the id and name
			// arrays sent below.
			jsUrls[i] = (new StringBuilder(
					"javascript:markerAtWithInfoWindowShops(")).append(
					map.get("merchPosY")).append(",").append(map.get("merchPosX"))
					.append(",'").append(escapedName).append("','").append(iconName)
					.append("',13,").append(i).append(")").toString();
			AppLog.i(
					activity.logTag,
					(new StringBuilder("点击按钮后生成的js url是:"))
							.append(jsUrls[i]).toString());
			i++;
			// Only the last merchant sets the pan target. With an empty list pantoUrl stays null and
			// "pantoUrl" is sent as null.
			if (i == activity.merchantList.size()) {
				pantoUrl = (new StringBuilder("javascript:mPanto(")).append(
						map.get("merchPosY")).append(",")
						.append(map.get("merchPosX")).append(")").toString();
				AppLog.i(activity.logTag, (new StringBuilder("panto的url是"))
						.append(pantoUrl).toString());
			}
		}

		String area;
		// area is "false" after a city search and "true" otherwise.
		if (activity.isCitySearch)
			area = "false";
		else
			area = "true";
		Intent intent = new Intent();
		intent.putExtra("title", "地图信息");
		intent.putExtra("isShops", true);
		intent.putExtra("jsUrls", jsUrls);
		intent.putExtra("area", area);
		intent.putExtra("myLocUrl", myLocUrl);
		intent.putExtra("pantoUrl", pantoUrl);
		// merchTypeOhther is passed as-is and may be null or empty.
		intent.putExtra("merchTypeOhther", activity.merchantTypeCode);
		String merchIds[] = new String[activity.merchantList.size()];
		String merchNames[] = new String[activity.merchantList.size()];
		String cardTypes[] = new String[activity.merchantList.size()];
		String merchTimes[] = new String[activity.merchantList.size()];
		Bundle bundle = new Bundle();
		// The four arrays are filled in list order. Each value must be a String or null, or the
		// cast throws ClassCastException.
		for (int j = 0; j < activity.merchantList.size(); j++) {
			merchIds[j] = (String) ((Map) activity.merchantList.get(j))
					.get("merchId");
			merchNames[j] = (String) ((Map) activity.merchantList.get(j)).get("merchName");
			cardTypes[j] = (String) ((Map) activity.merchantList.get(j)).get("cardType");
			merchTimes[j] = (String) ((Map) activity.merchantList.get(j)).get("merchTime");
		}

		// typeId is the raw merchantTypeCode, replaced by "00" when whereFlag is findAll.
		bundle.putString("typeId", activity.merchantTypeCode);
		if ("findAll".equals(activity.whereFlag))
			bundle.putString("typeId", "00");
		bundle.putStringArray("merchIdWap", merchIds);
		bundle.putStringArray("merchanNameWap", merchNames);
		bundle.putStringArray("cardTypeWap", cardTypes);
		bundle.putStringArray("merchanTimeWap", merchTimes);
		bundle.putString("isMerchShop", "isMerchShop");
		intent.putExtras(bundle);
		AppLog.i(activity.logTag, "跳转到地图界面中...");
		intent.setAction("cn.com.landania.mbank.xw.action.webmap.activity");
		activity.startActivity(intent);
	}
}
