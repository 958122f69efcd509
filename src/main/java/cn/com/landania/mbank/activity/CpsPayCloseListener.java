/*
 * Closes the CpsPayMentActivity when the view this listener is attached to is clicked.
 */
package cn.com.landania.mbank.activity;

import android.view.View;

final class CpsPayCloseListener implements View.OnClickListener {
    final CpsPayMentActivity activity;

    CpsPayCloseListener(CpsPayMentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
