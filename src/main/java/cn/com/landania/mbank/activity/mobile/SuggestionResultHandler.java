/*
 * Handles messages from SuggestionSubmitTask and SizeChangeHandler. Code 1 confirms the submitted
 * suggestion; 4097 and 4098 hide and show the detail layout.
 */
package cn.com.landania.mbank.activity.mobile;

import android.os.Handler;
import android.os.Message;

import cn.com.brinevik.mbank.util.DialogUtil;

final class SuggestionResultHandler extends Handler {
    final  RatingActivity activity;

    SuggestionResultHandler(RatingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs for every message, including 2 from a failed submit, which has no case of its own.
        RatingActivity.dismissLoading();
        switch (msg.what) {
            case 1:
                DialogUtil.showDialog(activity.context, "您的建议已提交,谢谢参与!");
                break;

            case 4097:
                RatingActivity.hideDetailLayout(activity);
                break;

            case 4098:
                RatingActivity.showDetailLayout(activity);
                break;

            default:
                break;
        }
    }
}
