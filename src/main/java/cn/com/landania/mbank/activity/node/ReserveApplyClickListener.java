/*
 * Handles the apply button of one service row in the queue list. A user not logged in is sent to
 * login with an action string. For a VIP service, a dialog lists the account numbers and
 * VipNumberClickListener2 builds the request once a card is picked. For any other service, the
 * submit URL is filled here from the screen's book, org and node ids plus the item's sign and
 * service id. That URL and the service name go to the load handler as message 2, the code
 * ReserveQueueHandler reads as a submit request.
 */
package cn.com.landania.mbank.activity.node;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.bean.ReserveServiceInfo;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.DialogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class ReserveApplyClickListener implements View.OnClickListener {

  final ReserveListAdapter2 adapter;

  /**
   * Used only in log lines.
   */
  final int position;

  /**
   * The row's service info, captured when the row view was bound.
   */
  final ReserveServiceInfo item;

  ReserveApplyClickListener(ReserveListAdapter2 adapter, int position,
      ReserveServiceInfo item) {
    this.adapter = adapter;
    this.position = position;
    this.item = item;
  }

  @Override
  public final void onClick(View v) {
    AppLog.info(adapter.outer.logTag, "点击第: " + position + "项");
    if (!adapter.outer.userBean.isLogin()) {
      adapter.outer.toLogin("cn.com.landania.mbank.xw.action.node.queryqueuelist", false);
    } else {
      if (item.isVip()) {
        // VIP业务先选择卡号
        AppLog.info(adapter.outer.logTag, "onClick cpt_func_ vip业务申请换号↓");
        AlertDialog.Builder builder = new AlertDialog.Builder(
            adapter.outer.context);
        // Dialog entries are copied from accountNumbers in order, and the index the dialog reports
        // is later used in ReserveServiceInfo.getCardList(), so both lists must keep the same
        // order.
        String[] items = new String[adapter.outer.accountNumbers.size()];
        for (int i = 0; i < adapter.outer.accountNumbers.size(); i++) {
          items[i] = adapter.outer.accountNumbers.get(i);
        }
        builder.setItems(items, new VipNumberClickListener2(this));
        DialogUtil.showDialog(builder);
      } else {
        AppLog.info(adapter.outer.logTag, "onClick cpt_func_ 普通业务申请↓");
        String serviceNameUtf8 = "";
        try {
          // On failure only a log line is written and @serviceName is replaced by an empty string.
          serviceNameUtf8 = URLEncoder.encode(item.getServiceName(), "UTF-8");
        } catch(UnsupportedEncodingException e) {
          AppLog.info(adapter.outer.logTag, "onClick cpt_func_ utf加密出错");
        }
        String appluUrl = UrlManager.getUrl("submitReserve2Queue");
        appluUrl = appluUrl.replace("@bookId", adapter.outer.bookId);
        appluUrl = appluUrl.replace("@orgId", adapter.outer.iOrgId);
        // 业务名称要传utf-8形式；
        appluUrl = appluUrl.replace("@serviceName", serviceNameUtf8);
        appluUrl = appluUrl.replace("@strSign", item.getStrSign());
        appluUrl = appluUrl.replace("@orgNum", adapter.outer.orgNum);
        appluUrl = appluUrl.replace("@serviceId", item.getServiceId());
        AppLog.info(adapter.outer.logTag, "onClick cpt_func_ 点击第" + position
            + "项.申请url:" + appluUrl);
        Bundle data = new Bundle();
        data.putString("url", appluUrl);
        data.putString("serviceName", item.getServiceName());
        Message tempMessage = adapter.outer.loadHandler.obtainMessage();
        tempMessage.what = 2;
        tempMessage.setData(data);// 发送请求网络的信号给handler
        // The loading indicator is shown before sending, so it is visible while the handler
        // fetches.
        adapter.outer.showLoading();// 显示旋转进度框
        adapter.outer.loadHandler.sendMessage(tempMessage);
      }
    }
  }
}
