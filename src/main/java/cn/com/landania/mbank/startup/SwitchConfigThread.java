/*
 * Fetches the server's switch list on a background thread and saves two of its entries into
 * GlobalConfig. The response must be a JSON array of objects with MOD_ID and MOD_STUS: ID "0040"
 * sets behavioral_statistics, and ID "0042" sets timeout_status plus timeout_times from MOD_TIME;
 * other IDs are ignored. AnalyticsHelper.init runs last on every path, after any switch values
 * have been written.
 */
package cn.com.landania.mbank.startup;

import android.content.Context;
import android.text.TextUtils;

import cn.com.landania.mbank.cache.AnalyticsHelper;
import cn.com.landania.mbank.prefs.GlobalConfig;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.xml.XmlParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开关配置接收线程,key=MOD_ID MOD_STUS MOD_TIME
 *
 */
public final class SwitchConfigThread extends Thread {

    private Context context;

    public SwitchConfigThread(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {

        String response = XmlParser.getResponse(UrlManager
                .buildServerUrl("comonSwitchUrl"));

        if (!TextUtils.isEmpty(response)) {
            try {
                JSONArray jsonArray = new JSONArray(response);
                // A missing MOD_ID or MOD_STUS, or a non-object entry, throws JSONException; the
                // catch is outside the loop, so the remaining entries are skipped while earlier
                // writes stay.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    String modId = jsonObject.getString("MOD_ID");
                    String modStatus = jsonObject.getString("MOD_STUS");
                    if (!TextUtils.isEmpty(modId) && modId.equals("0040")) {
                        if (!TextUtils.isEmpty(modStatus)) {
                            // Only the exact text "1" turns the switch on; for example MOD_STUS
                            // "0" or "true" stores false. An empty status leaves the saved value
                            // unchanged.
                            GlobalConfig.getInstance(context).putBoolean2(
                                    "behavioral_statistics",
                                    modStatus.equals("1") ? true : false);
                        }

                    } else if (!TextUtils.isEmpty(modId) && modId.equals("0042")) {
                        if (!TextUtils.isEmpty(modStatus)) {
                            GlobalConfig.getInstance(context).putBoolean2(
                                    "timeout_status",
                                    modStatus.equals("1") ? true : false);
                            // getInt needs MOD_TIME as a number or numeric text; if it is absent,
                            // timeout_status is already written and the exception ends the loop.
                            GlobalConfig.getInstance(context).putInt2(
                                    "timeout_times",
                                    jsonObject.getInt("MOD_TIME"));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        AnalyticsHelper.init(context);
    }
}
