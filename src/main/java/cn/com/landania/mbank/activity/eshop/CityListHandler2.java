/*
 * Processes the outcome of a city list load on the handler's thread. Message 1 copies the
 * activity's city beans into three parallel lists and joins each with commas. It caches them in
 * the city preferences and opens the city picker for result 112. Message 2 shows a no-data
 * message. Every message, including unknown codes, then hides the loading indicator and dismisses
 * any dialog.
 */
package cn.com.landania.mbank.activity.eshop;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.landania.mbank.activity.mobile.CityInfo;

import java.util.List;

class CityListHandler2 extends Handler {
    public CityListHandler2(EShopeMerchantActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
      switch (msg.what) {
      case 1:
        AppLog.info(activity.logTag, ",加载成功。");
        // Clearing first means a repeated load replaces the lists rather than appending to them.
        activity.cityIds.clear();
        activity.cityNames.clear();
        activity.cityEnNames.clear();
        for (CityInfo city : (List<CityInfo>) activity.cityBeans) {
            activity.cityIds.add(city.getCityId());
            activity.cityNames.add(city.getCityName());
            activity.cityEnNames.add(city.getCityNameEn());
        }
        StringBuffer cityName = new StringBuffer();
        StringBuffer cityId = new StringBuffer();
        StringBuffer cityPinYing = new StringBuffer();
        // Index i pairs entries of the three lists, so cities A (id 1, "a") and B (id 2, "b")
        // yield "A,B", "1,2" and "a,b". An empty bean list stores three empty strings.
        for (int i = 0; i < activity.cityNames.size(); i++) {
          if (i == 0) {
            cityName.append((String) activity.cityNames.get(i));
            cityId.append((String) activity.cityIds.get(i));
            cityPinYing.append((String) activity.cityEnNames.get(i));
          } else {
            cityId.append(",").append((String) activity.cityIds.get(i));
            cityName.append(",").append((String) activity.cityNames.get(i));
            cityPinYing.append(",").append((String)activity.cityEnNames.get(i));
          }
        }
        SharedPreferences.Editor editor = activity.cityPrefs.edit();
        editor.putString("cityList", cityName.toString());
        editor.putString("cityListId", cityId.toString());
        editor.putString("cityListEn", cityPinYing.toString());
        // commit writes synchronously, so the cache is in place before the picker opens.
        editor.commit();

        Intent intent = new Intent();
        intent.setAction("cn.com.landania.mbank.xw.activity.eshop.pinying.EshopCitySelectActivity");
        activity.startActivityForResult(intent, 112);
        activity.overridePendingTransition(0, 0);
        break;
      case 2:
        AppLog.info(activity.logTag, ",加载失败。");
        DialogUtil.showMessage(activity.context, "查询不到数据。");
        break;
      }
      EShopeMerchantActivity.dismissLoading();
      if (activity.dialog != null) {
        activity.dialog.dismiss();
      }
    }

    final EShopeMerchantActivity     activity;
};
