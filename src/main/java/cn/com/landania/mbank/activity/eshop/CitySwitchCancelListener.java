/*
 * Handles the cancel button of the current-city prompt by keeping the stored city and reloading
 * with it, with nearby mode switched off.
 */
package cn.com.landania.mbank.activity.eshop;

import android.content.DialogInterface;

/** 城市切换提示框-取消按钮 */
final class CitySwitchCancelListener implements android.content.DialogInterface.OnClickListener
{
    final EshopMerchantListActivity activity;

    CitySwitchCancelListener(EshopMerchantListActivity activity)
    {
        this.activity = activity;

    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
        activity.reloadByCity();
        // Both flags are set in this same main-thread callback, so they change before the handler
        // can process the reload's result. The next result is therefore not checked against the
        // city again.
        activity.skipCityCheck = true;
        activity.isCitySearch = false;
    }
}
