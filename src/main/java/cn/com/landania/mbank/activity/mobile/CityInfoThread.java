/*
 * Fetches the city list for the device's MAC address and caches the raw XML under "infoCity" in
 * the activity's preferences. It then matches the activity's cityName against the parsed entries
 * to give locationView a city id and a post id. It runs on its own thread and writes the
 * activity's fields directly, sending no message to the handler.
 */
package cn.com.landania.mbank.activity.mobile;

import android.content.SharedPreferences;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.xml.XmlHttpClient;
import cn.com.brinevik.mbank.xml.bean.XmlParser;

final class CityInfoThread extends Thread {
	final GridViewItemActivity activity;

	CityInfoThread(GridViewItemActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		String cityId = null;
		String posId = null;
		String url = UrlManager.buildServerUrl("Hui_life_city_URL").replace("@mobileMac", AndroidUtil.getMacAddress(activity.getApplicationContext()));
		AppLog.log(activity.tag, "详细信息url:" + url);
		String cityListXML = XmlHttpClient.fetch(url);
		// Only a response containing "status" is cached and parsed; anything else leaves the prefs
		// and childList as they were.
		if (cityListXML.contains("status") && cityListXML != null && !cityListXML.equals("")) {
			SharedPreferences.Editor editor = activity.prefs.edit();
			editor.putString("infoCity", cityListXML);
			editor.commit();
			activity.childList = XmlParser.parseCityInfos(cityListXML);
			try {
				for (int k = 0; k < activity.childList.size(); k++) {
					if (activity.childList != null) {
						if (activity.cityName.equals(((CityInfo) activity.childList.get(k)).getCityName())) {
							cityId = ((CityInfo) activity.childList.get(k)).getCityId();
							posId = ((CityInfo) activity.childList.get(k)).getPostId();
						}
						// These setters run on every pass, so after the loop locationView holds
						// the last matching entry's ids, or null when no name matched.
						activity.locationView.setCityId(cityId);
						activity.locationView.setPostId(posId);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
