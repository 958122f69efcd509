/*
 * Logs each focus change of the digit pad view under the owner's tag, printing "v onclick"
 * followed by true or false.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.view.View;

import cn.com.landania.mbank.AppLog;

class FocusLogListener implements View.OnFocusChangeListener {
    final ShowNumPadTask task;

    FocusLogListener(ShowNumPadTask task) {
        this.task = task;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        AppLog.debug(this.task.owner.tag, "v onclick" + hasFocus);
    }
}
