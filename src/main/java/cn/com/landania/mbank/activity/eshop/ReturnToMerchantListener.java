/*
 * Handles the back button by starting the activity named by the EShopeMerchantActivity action and
 * closing the list screen. It mirrors the back-key path without its transition override.
 */
package cn.com.landania.mbank.activity.eshop;

import android.content.Intent;
import android.view.View;

/** 返回特惠商户首页监听 */
final class ReturnToMerchantListener implements View.OnClickListener
{
    final EshopMerchantListActivity activity;

    ReturnToMerchantListener(EshopMerchantListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        Intent intent = new Intent();
        intent.setAction("cn.com.landania.mbank.xw.activity.eshop.EShopeMerchantActivity");
        activity.startActivity(intent);
        // Finishing keeps the list from staying on the back stack under the home screen.
        activity.finish();
    }
}
