/*
 * Turns view height changes into messages for the activity's handler. A smaller height sends 4097,
 * which SuggestionResultHandler uses to hide the detail layout. A large enough increase sends 4098
 * to show it.
 */
package cn.com.landania.mbank.activity.mobile;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.views.DualIntListener;

final class SizeChangeHandler implements DualIntListener {
    final  RatingActivity activity;

    SizeChangeHandler(RatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(int newHeight, int oldHeight) {
        if (newHeight < oldHeight) {
            AppLog.info(activity.tag, "new height:" + newHeight + "<oldHeight" + oldHeight);
            activity.handler.sendEmptyMessage(4097);
        } else {
            AppLog.info(activity.tag, "new height:" + newHeight + ">oldHeight" + oldHeight + ";height:"
                    + activity.screenHeight);
            // Growth must exceed a quarter of screenHeight. With 1920 the threshold is 480, so
            // 1000 to 1500 sends the message but 1000 to 1400 does not.
            if (newHeight - oldHeight > activity.screenHeight / 4) {
                activity.handler.sendEmptyMessage(4098);
            }
        }
    }
}
