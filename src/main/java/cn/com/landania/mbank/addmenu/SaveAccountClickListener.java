/*
 * Finish button of the account screen: it shows the loading indicator, then runs SaveAccountTask
 * on a new thread so the database writes stay off the UI thread.
 */
package cn.com.landania.mbank.addmenu;

import android.view.View;

final class SaveAccountClickListener implements View.OnClickListener {

    final AddMyAccountActivity activity;

    SaveAccountClickListener(AddMyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.thisActivity.showLoading();
        new Thread(new SaveAccountTask(this)).start();
    }

}
