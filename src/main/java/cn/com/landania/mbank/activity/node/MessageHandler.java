/*
 * Handles result codes posted to NodeMessageActivity's handler, dismissing the loading indicator
 * first for every message. Code 1 opens the appointment page or sends the user to log in, and
 * codes 2, 3 and 10 show error or server messages. Code 9 opens the reservation screen only for an
 * open outlet, and other codes do nothing further.
 */
package cn.com.landania.mbank.activity.node;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.DialogUtil;

final class MessageHandler extends Handler {
    
    final NodeMessageActivity activity;

    MessageHandler(NodeMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        NodeMessageActivity.dismissLoading();
        switch (msg.what) {
            case 1:
                // The target action is stored before the login check, so it is already set when
                // gotoLogin runs.
                activity.userSession.setTargetAction("myYuYueshengqing");
                if (!activity.userSession.isLoggedIn()) {
                    AppLog.info(activity.logTag, "------- 未登录跳转到登录页面登录");
                    activity.gotoLogin();
                } else {
                    Intent intent = new Intent();
                    intent.setAction("cn.com.landania.mbank.xw.action.account");
                    Bundle bundle = new Bundle();
                    bundle.putString("action_url", "myYuYueshengqing");
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(0, 0);
                }
                break;
            case 2:
                DialogUtil.showMessage(
                        activity.context,
                        "请求失败请稍候再试！");
                break;
            case 3:
                DialogUtil.showMessage(activity.context, activity.resultMessage);
                break;
            case 9:
                Bundle bookingBundle = msg.getData();
                String bookNum = bookingBundle.getString("bookNum");
                String state = bookingBundle.getString("orgState");
                // Only orgState "1" counts as open. Calling equals on state requires the message
                // bundle to carry orgState, and bookNum is forwarded exactly as read.
                if (state.equals("1")) {
                    NodeMessageActivity.gotoReserveActivity(activity, bookNum);
                } else {
                    DialogUtil.showMessage(activity.context, "该网点已关闭,请选择其他网点");
                }
                break;
            case 10:
                DialogUtil.showMessage(activity.context, "请求服务器失败!");
                break;
        }
    }
}
