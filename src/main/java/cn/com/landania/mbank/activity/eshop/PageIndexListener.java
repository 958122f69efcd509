/*
 * Records the page the scroll layout reports in the activity's currentPage, which
 * MenuItemClickListener uses to index menu entries.
 */
package cn.com.landania.mbank.activity.eshop;

import cn.com.brinevik.mbank.views.PositionListener;

class PageIndexListener implements PositionListener {
    public PageIndexListener(ActivityHolder activityHolder) {
        this.holder = activityHolder;
    }

    @Override
    public void onPosition(int index) {
        holder.activity.currentPage = index;
    }
    
    private final ActivityHolder       holder;
}
