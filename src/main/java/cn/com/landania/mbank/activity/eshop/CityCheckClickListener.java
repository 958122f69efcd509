/*
 * Opens the city picker when city lists are already cached in the activity's preferences;
 * otherwise it shows loading and starts a background load.
 */
package cn.com.landania.mbank.activity.eshop;

import android.content.Intent;
import android.view.View;

import org.apache.commons.lang.StringUtils;

final class CityCheckClickListener
  implements View.OnClickListener
{
  CityCheckClickListener(EShopeMerchantActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    String cityList = activity.cityPrefs.getString("cityList", "");
    String cityListEn = activity.cityPrefs.getString("cityListEn", "");
    // Both "cityList" and "cityListEn" must be non-blank. CityListHandler2 writes these keys
    // together after a load, and request code 112 matches the picker it opens.
    if ((!StringUtils.isBlank(cityList)) && (!StringUtils.isBlank(cityListEn)))
    {
      Intent intent = new Intent();
      intent.setAction("cn.com.landania.mbank.xw.activity.eshop.pinying.EshopCitySelectActivity");
      activity.startActivityForResult(intent, 112);
      activity.overridePendingTransition(0, 0);
      return;
    }
    activity.showLoading();
    new CitiesLoadThread2(activity).start();
  }
  
  final EShopeMerchantActivity     activity;
}
