/*
 * Opens the city picker directly when a city list is cached under "EshopInfoCity". Otherwise it
 * runs CityListLoadTask to fetch and cache the list, and that task then opens the same picker with
 * the same extras and request code 112.
 */
package cn.com.landania.mbank.activity.eshop;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.content.Context;

class CitySelectClickListener
  implements View.OnClickListener
{
  CitySelectClickListener(EShopMerchantActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view) {

      String currentCity =
          activity.context.getApplicationContext().getSharedPreferences("EshopCityInfo", Context.MODE_PRIVATE).
          getString("EshopInfoCity", "");
      
    // An empty string counts as no cache; the task is started with no parameters.
    if (TextUtils.isEmpty(currentCity)) {
      new CityListLoadTask(activity, (byte) 0).execute(new Void[0]);
    } else {
        Intent intent = new Intent();
        intent.setAction("cn.com.landania.mbank.xw.activity.eshop.pinying.HuiLifeCitySelectActivity");
        intent.putExtra("addressvalue", activity.cityInfo.getCityName());
        intent.putExtra("isEshopAct", true);
        activity.startActivityForResult(intent, 112);
        activity.overridePendingTransition(0, 0);
    }
  }
  
final EShopMerchantActivity     activity;
}
