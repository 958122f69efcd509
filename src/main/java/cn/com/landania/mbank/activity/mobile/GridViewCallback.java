/*
 * On a pull-to-refresh, takes focus away from the grid and then asks the refreshable view to
 * refresh.
 */
package cn.com.landania.mbank.activity.mobile;

import cn.com.brinevik.mbank.views.OnRefreshListener;

final class GridViewCallback implements OnRefreshListener {
    final GridViewItemActivity activity;

    GridViewCallback(GridViewItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.gridView.setFocusable(false);
        activity.refreshableView.refresh();
    }
}
