package cn.com.landania.mbank.activity.mobile;

import android.view.View;

import cn.com.landania.mbank.R;

final class ChoiceClickListener implements View.OnClickListener {
    final ShowDialogActivity activity;

    ChoiceClickListener(ShowDialogActivity activity) {
        this.activity = activity;
    }

    /**
     * Cancel sends "0" and confirm sends "1" (the choice that opens the returned lottery page) to
     * the worker. Any other view only closes the dialog. The activity finishes in every case.
     */
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_cancel:
                activity.title = "0";
                activity.worker.start();
                break;
            case R.id.common_confirm:
                activity.title = "1";
                activity.worker.start();
                break;
        }
        activity.finish();
    }
}
