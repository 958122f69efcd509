/*
 * Background thread that checks whether the server has newer city data and, if so, downloads it
 * into the "EshopCityInfo" preferences. run sends the stored "eshopUpdateTime" (or "0000" when
 * none is stored) with the cached device id, then reads the status from the reply. Only a status
 * of "1" makes it fetch the full city list. The list and the update time parsed from it are saved
 * together, so the next check sends the time of the data actually stored.
 */
package cn.com.landania.mbank;

import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.xml.XmlFetcher;
import cn.com.brinevik.mbank.xml.bean.XmlParser;
import android.content.Context;

final class EshopCityUpdater extends Thread {
    final MainActivity mainActivity;

    EshopCityUpdater(MainActivity mainActivity) {
        super();
        this.mainActivity = mainActivity;
    }

    @Override
    public final void run() {
        // These preferences supply the timestamp here and later receive the new data.
        SharedPreferences preferences = mainActivity.getSharedPreferences("EshopCityInfo", Context.MODE_PRIVATE);
        String updateTime = preferences.getString("eshopUpdateTime", "0000");
        // Both placeholders in the configured URL template are replaced; the time comes from the
        // last successful save.
        String url = UrlManager.buildServerUrl("ESHOP_CITIES_UPDATE_URL").replace("@mobileMac",
                AndroidUtil.getCachedDeviceId(mainActivity.getApplicationContext())).replace(
                "@time", updateTime);
        String updateDate = XmlFetcher.fetchContent(url);
        AppLog.debug("MainActivity", "updateDate=" + updateDate);
        String haveNewVersionCity = XmlParser.parseStatus(updateDate);
        // Any other status, including empty or null, leaves the stored data untouched.
        if (!TextUtils.isEmpty(haveNewVersionCity) && haveNewVersionCity.equals("1")) {
            String url1 = UrlManager.buildServerUrl("ESHOP_CITIES_URL").replace("@mobileMac",
                    AndroidUtil.getCachedDeviceId(mainActivity.getApplicationContext()));
            String CityInfo = XmlFetcher.fetchContent(url1);
            AppLog.debug("MainActivity", "CityInfo=" + CityInfo);
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString("EshopInfoCity", CityInfo);
            // Saved next to the list so the next request reports this version's time.
            edit.putString("eshopUpdateTime", XmlParser.parseUpdateTimeOrNull(CityInfo));
            // commit writes synchronously, which blocks only this worker thread.
            edit.commit();
        }
    }
}
