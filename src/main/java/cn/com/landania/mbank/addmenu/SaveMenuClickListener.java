/*
 * Finish button of the add-menu screen: it shows the loading indicator and starts SaveMenuTask on
 * a new thread for the writes.
 */
package cn.com.landania.mbank.addmenu;

import android.view.View;

final class SaveMenuClickListener implements View.OnClickListener {

    final AddMenuActivity activity;

    SaveMenuClickListener(AddMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.thisActivity.showLoading();
        new Thread(new SaveMenuTask(this)).start();
    }

}
