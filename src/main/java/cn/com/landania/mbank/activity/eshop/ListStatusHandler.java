/*
 * Applies status codes from background work to the merchant list on the main thread. It always
 * hides the loading indicator, then refreshes the adapter, toggles dataReady or shows an alert
 * according to the code.
 */
package cn.com.landania.mbank.activity.eshop;

import android.os.Handler;
import android.os.Message;

final class ListStatusHandler extends Handler
{
    final EshopMerchantListActivity activity;

    ListStatusHandler(EshopMerchantListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        activity.dismissLoading();
        switch (msg.what)
        {
        default:
            break;

        case 1: // '\001'
            activity.dataReady = true;
            activity.adapter.notifyDataSetChanged();
            break;

        case 4: // '\004'
            activity.adapter.notifyDataSetChanged();
            // collectPrefs is opened only on the favourites path, so this code depends on that
            // entry. An empty stored value leads to the alert saying the data has all been
            // deleted.
            activity.shareMerchant = activity.collectPrefs.getString("shareMerchan", "");
            if (activity.shareMerchant.equals(""))
            {
                activity.showAlert(activity.hostActivity, "数据删除完毕！");
                return;
            }
            break;

        case 18: // '\022'
            // Code 18 marks the data as not ready but still refreshes the list.
            activity.dataReady = false;
            activity.adapter.notifyDataSetChanged();
            break;

        case 2: // '\002'
            // Code 2 reports that no latitude and longitude were obtained.
            activity.showAlert(activity.hostActivity, "没获取到经纬度！");
            break;
        }
    }
}
