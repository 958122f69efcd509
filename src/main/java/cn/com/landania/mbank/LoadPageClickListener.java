/*
 * Click handler that passes its captured LoadMerchentBean to MainActivity.goMainView under the key
 * "loadpage_data", so each click opens the main view with that same bean.
 */
package cn.com.landania.mbank;

import android.view.View;

import cn.com.brinevik.mbank.xml.bean.LoadMerchentBean;

final class LoadPageClickListener implements View.OnClickListener {
    private LoadMerchentBean bean;
    final MainActivity mainActivity;

    public LoadPageClickListener(MainActivity mainActivity, LoadMerchentBean bean) {
        this.mainActivity = mainActivity;
        this.bean = bean;
    }

    @Override
    public final void onClick(View v) {
        mainActivity.goMainView("loadpage_data", bean);
    }
}
