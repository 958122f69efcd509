/*
 * Fetches the shop city list off the main thread and then opens the city picker. onPreExecute
 * shows a loading dialog and opens the "EshopCityInfo" preferences, and doInBackground calls the
 * server. onPostExecute caches a non-empty result under "EshopInfoCity" before starting the picker
 * for result 112. An empty or null result only shows a server error message.
 */
package cn.com.landania.mbank.activity.eshop;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.cache.LoadingDialog;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.brinevik.mbank.xml.XmlParser;

final class CityListLoadTask extends AsyncTask {
    final EShopMerchantActivity     activity;
    private SharedPreferences       cityPrefs;

    private CityListLoadTask(EShopMerchantActivity activity) {
        super();
        this.activity = activity;
        
    }

    /**
     * The byte argument is ignored; it only selects this constructor for callers in the package.
     */
    CityListLoadTask(EShopMerchantActivity activity, byte unused) {
        this(activity);
    }
    
    protected final Object doInBackground(Object[] params) {
        String device = AndroidUtil.getCachedDeviceId(activity.context.getApplicationContext());
        // The device id replaces the "@mobileMac" placeholder in the configured URL before the
        // request.
        String url = UrlManager.buildServerUrl("ESHOP_CITIES_URL").replace("@mobileMac", device);
        String result = XmlParser.parse(url);
        return result;
    }

    protected final void onPostExecute(Object cityString) {
        String eshopCitys = (String) cityString;
        LoadingDialog.dismiss();
        if (TextUtils.isEmpty(eshopCitys)) {
            DialogUtil.showMessage(activity.context, activity.context.getResources().getString(R.string.server_error_msg));
            return;
        }

        // cityPrefs is non-null here because AsyncTask runs onPreExecute before the other
        // callbacks.
        SharedPreferences.Editor editor = cityPrefs.edit();
        editor.putString("EshopInfoCity", eshopCitys);
        editor.commit();
        Intent intent = new Intent();

        intent.setAction("cn.com.landania.mbank.xw.activity.eshop.pinying.HuiLifeCitySelectActivity");
        // These are the same extras CitySelectClickListener sends on its direct path.
        intent.putExtra("addressvalue", activity.cityInfo.getCityName());
        intent.putExtra("isEshopAct", true);
        activity.startActivityForResult(intent, 112);
        activity.overridePendingTransition(0, 0);
    }

    protected final void onPreExecute() {
        LoadingDialog.show(activity.context, null);
        cityPrefs = activity.context.getApplicationContext().getSharedPreferences("EshopCityInfo", Context.MODE_PRIVATE);
    }
    
}
