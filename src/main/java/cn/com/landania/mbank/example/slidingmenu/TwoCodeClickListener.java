/*
 * Click handler for the QR-code entry: for a logged-in user it starts the account activity action
 * with action_url twoCodeManeger and a null load_url.
 */
package cn.com.landania.mbank.example.slidingmenu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.brinevik.mbank.config.AppConfig2;

final class TwoCodeClickListener implements View.OnClickListener {
    final RightFragment fragment;

    TwoCodeClickListener(RightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Set before the login check, so the flag is true even when a logged-out click launches
        // nothing.
        AppConfig2.activityLaunched = true;
        Intent intent = new Intent();
        if (fragment.userBean.isLoggedIn()) {
            Bundle bundle = new Bundle();
            bundle.putString("load_url", null);
            bundle.putString("action_url", "twoCodeManeger");
            intent.putExtras(bundle);
            intent.setAction("cn.com.landania.mbank.xw.action.account");
            fragment.activity.startActivity(intent);
        }
    }

}
