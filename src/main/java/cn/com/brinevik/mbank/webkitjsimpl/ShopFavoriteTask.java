/*
 * Sets up the title bar's right button for a shop. The icon shows whether the shop is already a
 * favorite, and the click listener receives the shop id under the key "merchShopId".
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.text.TextUtils;

import cn.com.brinevik.mbank.net.ClickActionListener;
import cn.com.brinevik.mbank.util.AndroidUtil;

import cn.com.landania.mbank.R;
class ShopFavoriteTask implements Runnable {
    final SysClientJsImpl owner;
    final String shopId;

    ShopFavoriteTask(SysClientJsImpl c, String shopId) {
        this.owner = c;
        this.shopId = shopId;
    }

    @Override
    public void run() {
        // Nothing happens when there is no title bar or when the shop id is null or empty.
        if (this.owner.titleBarView != null) {
            if (!TextUtils.isEmpty(shopId)) {
                // the right button icon depends on whether the shop is already a favorite
                if (AndroidUtil.isFavoriteShop(this.owner.act, shopId)) {
                    this.owner.titleBarView.setRightButton(R.drawable.collect_pressed, null);
                } else {
                    this.owner.titleBarView.setRightButton(R.drawable.collect_default, null);
                }
                // The listener also receives the activity and the title bar itself.
                this.owner.titleBarView.setRightClickListener(new ClickActionListener(this.owner.act, "merchShopId", this.shopId, this.owner.titleBarView));
            }
        }
    }
}
