/*
 * Reacts to a city request on the merchant list screen, running on the given looper. Every message
 * clears isCitySearch. When both city lists are cached in the "LAST_CITY" preferences, message 1
 * opens the city picker with a "citySelect" extra for result 110. Otherwise it shows loading and
 * starts CitiesLoadThread.
 */
package cn.com.landania.mbank.activity.eshop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.landania.mbank.AppLog;

import org.apache.commons.lang.StringUtils;
import android.content.Context;

final class EshopMerchantListHandler extends Handler {
  public EshopMerchantListHandler(EshopMerchantListActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

    public final void handleMessage(Message msg) {
      activity.isCitySearch = false;
      switch (msg.what) {
      case 1:
        activity.cityPrefs = activity.getSharedPreferences("LAST_CITY", Context.MODE_PRIVATE);
        String cityList = activity.cityPrefs.getString("cityList", "");
        String cityListEn = activity.cityPrefs.getString("cityListEn", "");
        if ((!StringUtils.isBlank(cityList)) && (!StringUtils.isBlank(cityListEn))) {
          Bundle bundle = new Bundle();
          bundle.putString("citySelect", "citySelect");
          AppLog.debug(activity.logTag, "进入城市："+bundle);
          Intent intent = new Intent();
          intent.putExtras(bundle);
          intent.setAction("cn.com.landania.mbank.xw.activity.eshop.pinying.EshopCitySelectActivity");
          activity.startActivityForResult(intent, 110);
        } else {
          activity.showLoading();
          new CitiesLoadThread(activity).start();
          // This early return skips dismissLoading, so the indicator stays up while the thread
          // runs; every other path, including unknown message codes, dismisses it.
          return;
        }
        break;
      }

      EshopMerchantListActivity.dismissLoading();
    }

  final EshopMerchantListActivity activity;
};
