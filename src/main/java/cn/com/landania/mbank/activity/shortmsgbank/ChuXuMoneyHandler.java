/*
 * Runs on the thread of the looper it is bound to and turns the network check results into screen
 * actions. Message 1 opens the account page through an implicit intent. Message 2 shows a
 * connection failure dialog. Any other code only hides the loading indicator.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.com.brinevik.mbank.util.DialogUtil;

/**
 * handler,ui线程更新界面用
 */
final class ChuXuMoneyHandler extends Handler {
    final ChuXuMoneyToMoneyActivity activity;

    ChuXuMoneyHandler(ChuXuMoneyToMoneyActivity activity) {
        this.activity = activity;
    }

    /**
     * dismissLoading runs for every message, including unknown codes.
     */
    public final void handleMessage(Message msg) {
        ChuXuMoneyToMoneyActivity.dismissLoading();
        switch (msg.what) {
            default:
                break;

            case 1:
            {
                // selectedValue is stored on the activity first and then passed on as the load_url
                // extra of the new screen.
                activity.selectedValue = "readShortMsg";
                Intent intent = new Intent();
                intent.setAction("cn.com.landania.mbank.xw.action.account");
                Bundle bundle = new Bundle();
                bundle.putString("load_url", activity.selectedValue);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                // Passing zero for both animation resources switches off the transition animation
                // when the new screen opens.
                activity.overridePendingTransition(0, 0);
                break;
            }
            case 2:// 网络未连接;
                DialogUtil.showMessage(activity.context, "网络连接失败，请检查网络连接是否正常！");
                break;
        }
    }
}
