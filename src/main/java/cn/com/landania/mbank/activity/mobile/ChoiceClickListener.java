package cn.com.landania.mbank.activity.mobile;

import android.view.View;

import cn.com.landania.mbank.R;

final class ChoiceClickListener implements View.OnClickListener {
    final ShowDialogActivity activity;

    ChoiceClickListener(ShowDialogActivity activity) {
        this.activity = activity;
    }

    /**
     * Choice 1 sends "0" and choice 2 sends "1" to the worker. Any other view only closes the
     * dialog. The activity finishes in every case.
     */
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_choice_1_tv:
                activity.title = "0";
                activity.worker.start();
                break;
            case R.id.choose_choice_2_tv:
                activity.title = "1";
                activity.worker.start();
                break;
        }
        activity.finish();
    }
}
