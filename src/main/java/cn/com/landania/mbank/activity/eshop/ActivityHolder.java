/*
 * Holds the merchant activity so PageIndexListener can update its current page.
 */
package cn.com.landania.mbank.activity.eshop;

class ActivityHolder {
    ActivityHolder(EShopMerchantActivity activity) {
        this.activity = activity;
    }
    final EShopMerchantActivity     activity;
}
