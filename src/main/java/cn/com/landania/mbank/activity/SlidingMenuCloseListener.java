/*
 * Sets the search screen's sliding menu to touch mode 2 each time the menu reports that it has
 * closed.
 */
package cn.com.landania.mbank.activity;

import cn.com.brinevik.slidingmenu.lib.OnSlidingMenuCloseListener;

final class SlidingMenuCloseListener
    implements OnSlidingMenuCloseListener
{
    final SearchMenuActivity activity;
    SlidingMenuCloseListener(SearchMenuActivity activity)
    {
        this.activity = activity;
    }
    public final void onClose()
    {
        activity.slidingMenu.setTouchMode(2);
    }
}
