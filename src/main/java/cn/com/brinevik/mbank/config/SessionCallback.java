/*
 * Receives the points query result for MenuNavigator's points-mall branch: hides the loading view,
 * then shows a timeout dialog or the returned text, or opens the home screen with the title
 * hidden.
 */
package cn.com.brinevik.mbank.config;

import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.activity.mobile.ResultCallback;

final class SessionCallback implements ResultCallback {
    final MenuNavigator navigator;

    SessionCallback(MenuNavigator menuNavigator) {
        navigator = menuNavigator;
    }

    @Override
    public final void onResult(String s) {
        // dismissLoading is called first, so the loading view goes away whatever result arrives.
        YTActivity.dismissLoading();
        // "005" 表示会话超时
        if (s != null && s.equals("005"))
            navigator.activity.showMessageDialog("会话超时,请重新登录!", navigator.activity);
        else
            navigator.activity.runOnUiThread(new MessageRunnable(this, s));
    }


    @Override
    public final void onNavigate(String startUrl, String busiId) {
        // The title flag is always true here, whatever the helper sends.
        navigator.startHomeActivity(startUrl, true, busiId);
    }
}
