/*
 * Turns a successful city-list load into three comma-joined strings of city names, ids and English
 * names, saves them in the activity's cityPrefs, and then opens the city-select screen for a
 * result. A failure code only logs and shows a message instead. Either way the loading indicator
 * is hidden first. The city data comes from the activity's cityBeans list, and the three
 * index-aligned lists are rebuilt from it on each success.
 */
package cn.com.landania.mbank.activity.eshop;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.landania.mbank.activity.mobile.CityInfo;

import java.util.Iterator;

final class CityListHandler extends Handler
{
    final EshopMerchantListActivity activity;

    CityListHandler(EshopMerchantListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        // The loading indicator is hidden before the code is read, so it closes on success, on
        // failure and on any unknown code.
        activity.dismissLoading();
        switch (msg.what)
        {
        default:
            break;

        case 1: // '\001'
            // All three lists are cleared so a repeated load does not append duplicates to the
            // previous city list.
            activity.cityNames.clear();
            activity.cityIds.clear();
            activity.cityEnglishNames.clear();
            CityInfo cityBean;
            // The loop's update step adds the English name after the body adds name and id, so
            // every bean adds exactly one entry to each list and index i refers to the same city
            // in all three.
            for (Iterator iterator = activity.cityBeans.iterator(); iterator.hasNext(); activity.cityEnglishNames.add(cityBean.getCityNameEn()))
            {
                cityBean = (CityInfo) iterator.next();
                activity.cityNames.add(cityBean.getCityName());
                activity.cityIds.add(cityBean.getCityId());
            }

            // For example, ids "a" and "b" become "a,b". An empty city list gives three empty
            // strings, which are still saved before the picker opens.
            StringBuffer cityId = new StringBuffer();
            StringBuffer cityName = new StringBuffer();
            StringBuffer cityEName = new StringBuffer();
            SharedPreferences.Editor editor = activity.cityPrefs.edit();
            int i = 0;
            do
            {
                // The loop ends only here, once every index has been appended. The saves and the
                // picker launch therefore happen after all three strings are complete.
                if (i >= activity.cityIds.size())
                {
                    editor.putString("cityList", cityName.toString());
                    editor.putString("cityListId", cityId.toString());
                    editor.putString("cityListEn", cityEName.toString());
                    // The commit is synchronous, so the strings are written before the picker
                    // activity starts.
                    editor.commit();
                    Bundle bundle = new Bundle();
                    bundle.putString("citySelect", "citySelect");
                    AppLog.d(activity.logTag, "进入城市："+bundle);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setAction("cn.com.landania.mbank.xw.activity.eshop.pinying.EshopCitySelectActivity");
                    // The picker is started by action with request code 110. Its answer returns
                    // through the activity's onActivityResult.
                    activity.startActivityForResult(intent, 110);
                    activity.overridePendingTransition(0, 0);
                    break;
                }
                // The first entry is written without a leading comma. Later ones are prefixed with
                // a comma.
                if (i == 0)
                {
                    cityId.append((String) activity.cityIds.get(i));
                    cityName.append((String) activity.cityNames.get(i));
                    cityEName.append((String) activity.cityEnglishNames.get(i));
                } else
                {
                    cityName.append(",").append((String) activity.cityNames.get(i));
                    cityId.append(",").append((String) activity.cityIds.get(i));
                    cityEName.append(",").append((String) activity.cityEnglishNames.get(i));
                }
                i++;
            } while (true);
            break;

        case 2: // '\002'
            // Code 2 is treated as a failed load and tells the user no data was found.
            AppLog.i(activity.logTag, ",加载失败。");
            DialogUtil.showMessage(activity.hostActivity, "查询不到数据。");
            break;
        }
    }
}
