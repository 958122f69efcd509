/*
 * Handles clicks on the close button and on the image of CustomImgAlertActivity. When forwardFlag
 * is "1", either click runs a CustomImgAlertTask instead of acting directly.
 */
package cn.com.landania.mbank.activity;

import android.text.TextUtils;
import android.view.View;

import cn.com.landania.mbank.R;

final class CustomImgAlertClickListener implements View.OnClickListener {
    final CustomImgAlertActivity activity;

    CustomImgAlertClickListener(CustomImgAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_alert_close_btn:
                // isEmpty guards against a null forwardFlag before equals is called. On this path
                // the activity is not finished here.
                if (!TextUtils.isEmpty(activity.forwardFlag) && activity.forwardFlag.equals("1")) {
                    CustomImgAlertTask task = new CustomImgAlertTask(activity, activity.ssoUrl,
                            activity.toUrl, activity.transid, activity, "0");

                    task.execute(new String[0]);
                    return;
                }
                activity.finish();
                return;
            case R.id.image_alert_image:
                if (!TextUtils.isEmpty(activity.forwardFlag) && activity.forwardFlag.equals("1")) {
                    // Same task as for the close button, but with "1" as the last argument instead
                    // of "0".
                    CustomImgAlertTask task = new CustomImgAlertTask(activity, activity.ssoUrl,
                            activity.toUrl, activity.transid, activity, "1");

                    task.execute(new String[0]);
                    return;
                }
                // Without forwarding, the target URL is opened directly and the alert then closes.
                CustomImgAlertActivity.openWebPage(activity, activity.toUrl);
                activity.finish();
                return;
            default:
                return;
        }
    }
}
