/*
 * Opens the tapped search result. It raises the need-login flag when the menu requires login and
 * no user is logged in, hides the keyboard, hands the menu to handleMenuClick and marks the
 * activity to finish.
 */
package cn.com.landania.mbank.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.brinevik.mbank.bean.UserSession;

/**
 * 菜单项点击事件监听器.
 */
final class SearchResultItemClickListener
    implements AdapterView.OnItemClickListener
{
    final SearchMenuActivity activity;
    SearchResultItemClickListener(SearchMenuActivity activity)
    {
        this.activity = activity;
    }
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        MenuBean menuItem = (MenuBean)activity.matchedMenus.get(position);
        if (!UserSession.getInstance().isLoggedIn() && menuItem.isLoginRequired())
            YTActivity.setNeedLogin(true);
        InputMethodManager inputMethodManager = (InputMethodManager)activity.getApplicationContext().getSystemService("input_method");
        if (inputMethodManager.isActive())
            inputMethodManager.hideSoftInputFromWindow(activity.searchInput.getApplicationWindowToken(), 0);
        // The keyboard is hidden before navigation, and shouldFinish is set only after
        // handleMenuClick returns.
        activity.handleMenuClick(menuItem);
        activity.shouldFinish = true;
    }
}
