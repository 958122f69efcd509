/*
 * Handles the confirm button of the current-city prompt by copying the city id and name that
 * ConfigBean reports into the LAST_CITY preferences. The activity reads those preferences as its
 * current city. No reload is started here.
 */
package cn.com.landania.mbank.activity.eshop;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.xml.bean.ConfigBean;

/** 城市切换提示框-确定按钮 */
final class CitySwitchConfirmListener implements android.content.DialogInterface.OnClickListener
{
    final EshopMerchantListActivity activity;

    CitySwitchConfirmListener(EshopMerchantListActivity activity)
    {
        this.activity = activity;

    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // This is the same preference file the list activity opens as lastCityPrefs, so the new
        // city is seen at its next read.
        SharedPreferences lastCityPrefs = activity.getSharedPreferences("LAST_CITY", Context.MODE_PRIVATE);
        String cityId = ConfigBean.getTertiaryConfig();
        String cityName = ConfigBean.getSecondaryConfig();
        AppLog.d(activity.logTag, "切换城市："+cityName+" cityId:"+cityId);
        SharedPreferences.Editor editor = lastCityPrefs.edit();
        editor.putString("sharecityId", cityId);
        editor.putString("sharecityName", cityName);
        editor.commit();
        // A primary config value of "0" is shown as an empty result.
        if (ConfigBean.getPrimaryConfig().equals("0"))
          activity.showAlert(activity.hostActivity, "无相关数据！");
    }
}
