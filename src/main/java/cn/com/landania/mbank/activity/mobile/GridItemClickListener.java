/*
 * Handles taps on the menu grid while no search is triggered on the refreshable view. It publishes
 * the current city id globally and to the activity's area fields, then runs the tapped MenuBean's
 * task and hands the item to handleMenuClick.
 */
package cn.com.landania.mbank.activity.mobile;

import android.view.View;
import android.widget.AdapterView;

import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.db.menu.MenuBean;

public final class GridItemClickListener implements AdapterView.OnItemClickListener {
    final GridViewItemActivity activity;

    public GridItemClickListener(GridViewItemActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        if (!activity.refreshableView.searchTriggered) {
            // currentCityId is a static field on YTActivity, so other code can read the city that
            // was current at the tap.
            YTActivity.currentCityId = activity.cityId;
            activity.setAreaNum(activity.cityId);
            activity.setAreaName(activity.cityName);
            MenuBean menu = (MenuBean) activity.menuList.get(position);
            // The callback clears the item's new flag once runMenuTask completes.
            activity.runMenuTask(menu, new MenuRefreshCallback(this, menu));
            activity.handleMenuClick(menu);
        }
    }
}
