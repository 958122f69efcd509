/*
 * Handles the rate-update thread's results on the handler's thread. It always dismisses the
 * loading indicator first. It then shows a network message for what 2 or a rate-update failure
 * message for what 3.
 */
package cn.com.landania.mbank.activity.financialassistant;

import android.os.Handler;
import android.os.Message;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.DialogUtil;

final class AssistantMenuHandler extends Handler {
  final AssistantMenuActivity activity;

  AssistantMenuHandler(AssistantMenuActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg) {
    AssistantMenuActivity.dismissLoading();
    switch (msg.what) {
      case 2:
        AppLog.info(activity.tag, "无法链接互联网，请检查您的网络设置！");
        DialogUtil.showMessage(activity.context, "无法链接互联网，请检查您的网络设置！");
        break;
      case 3:
        AppLog.info(activity.tag, "无法链接互联网，请检查您的网络设置！");
        DialogUtil.showMessage(activity.context, "联网更新利率失败!");
        break;
      // what 1, sent after a stored update or when no update is needed, only dismisses the loading
      // indicator.
      default:
        break;
    }
  }
}
