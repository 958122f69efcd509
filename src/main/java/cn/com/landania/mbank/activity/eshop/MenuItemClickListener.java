/*
 * Translates a tap in one page's grid into a menu entry. The global index is currentPage times
 * eight plus the position, so position 3 on page 2 picks entry 19. The city code is stored in the
 * static YTActivity.cityCode before handleMenuClick runs.
 */
package cn.com.landania.mbank.activity.eshop;

import android.view.View;
import android.widget.AdapterView;

import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.db.menu.MenuBean;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final EShopMerchantActivity     activity;
    MenuItemClickListener(EShopMerchantActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // eight menu items per page
        int index = activity.currentPage * 8 + position;
        YTActivity.cityCode = activity.cityInfo.getCityCode();
        activity.handleMenuClick((MenuBean) activity.menuItems.get(index));
    }
}
