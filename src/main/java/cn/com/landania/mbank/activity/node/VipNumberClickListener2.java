/*
 * Completes a VIP queue application once the user picks an account in the dialog. The picked index
 * selects a card from ReserveServiceInfo.getCardList(); its account number and opening sub-branch
 * fill @cardNum and @custBank in the VIP submit template, alongside the same ids used for ordinary
 * applications. The URL and service name go to the load handler as message 2 after the loading
 * indicator is shown.
 */
package cn.com.landania.mbank.activity.node;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.bean.PagedList;
import cn.com.brinevik.mbank.bean.ReserveServiceInfo;
import cn.com.brinevik.mbank.config.UrlManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class VipNumberClickListener2 implements DialogInterface.OnClickListener {

  final ReserveApplyClickListener parent;

  VipNumberClickListener2(ReserveApplyClickListener parent) {
    this.parent = parent;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    AppLog.info(parent.adapter.outer.logTag, "onClick cpt_func_ 号码列表点击的第:"
        + which + "项.");
    // which counts dialog entries built from accountNumbers, yet indexes getCardList() here; entry
    // 1 in the dialog must therefore be card 1.
    PagedList info = ReserveServiceInfo.getCardList().get(which);
    AppLog.info(parent.adapter.outer.logTag,
        "onClick cpt_func_ info中取出来的accountOpenSbrch是:" + info.openSubBranch);
    String serviceNameUtf8 = "";
    try {
      // On failure only a log line is written and @serviceName is replaced by an empty string.
      serviceNameUtf8 = URLEncoder.encode(parent.item.getServiceName(), "UTF-8");
    } catch(UnsupportedEncodingException e) {
      AppLog.info(parent.adapter.outer.logTag, "onClick cpt_func_ utf加密出错");
    }
    // This template differs from the ordinary one by its @cardNum and @custBank placeholders.
    String appluUrlTemp = UrlManager.getUrl("submitReserve2QueueVip");
    appluUrlTemp = appluUrlTemp.replace("@bookId", parent.adapter.outer.bookId);
    appluUrlTemp = appluUrlTemp.replace("@orgId", parent.adapter.outer.iOrgId);
    appluUrlTemp = appluUrlTemp.replace("@serviceName", serviceNameUtf8);
    appluUrlTemp = appluUrlTemp.replace("@strSign", parent.item.getStrSign());
    appluUrlTemp = appluUrlTemp.replace("@serviceId", parent.item.getServiceId());
    appluUrlTemp = appluUrlTemp.replace("@cardNum", info.accountNo);
    appluUrlTemp = appluUrlTemp.replace("@orgNum", parent.adapter.outer.orgNum);
    appluUrlTemp = appluUrlTemp.replace("@custBank", info.openSubBranch);
    AppLog.info(parent.adapter.outer.logTag,
        "onClick cpt_func_ 申请vip点击号码后传递的url是:" + appluUrlTemp);
    Bundle vipData = new Bundle();
    vipData.putString("url", appluUrlTemp);
    vipData.putString("serviceName", parent.item.getServiceName());
    Message tempMessage = parent.adapter.outer.loadHandler.obtainMessage();
    tempMessage.what = 2;
    tempMessage.setData(vipData);// 发送请求网络的信号给handler
    parent.adapter.outer.showLoading();// 显示旋转进度框
    parent.adapter.outer.loadHandler.sendMessage(tempMessage);
  }
}
