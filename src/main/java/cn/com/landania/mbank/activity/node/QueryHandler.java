/*
 * Handler bound to a Looper supplied by the caller. It does the blocking network work for the
 * reservation list screen and reports to queueList.messageHandler. Message 1 fetches the user's
 * reservations with the stored cookies for the production host, parses them into
 * queueList.reserveInfos and maps the parse code to a UI message. Message 2 fetches the URL held
 * in the message's "url" extra to cancel a reservation, then forwards the server's code and text.
 * The work runs on whichever thread owns that Looper, so a main-thread Looper would block the UI.
 */
package cn.com.landania.mbank.activity.node;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.bean.SubTypeItem;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.NetUtil;
import cn.com.brinevik.mbank.xml.XmlFetcher;
import cn.com.brinevik.mbank.xml.bean.XmlParser;

import java.util.Collections;
import java.util.List;

import org.apache.http.HttpEntity;

final class QueryHandler extends Handler {
    final NodeQueryQueueList queueList;

    public QueryHandler(NodeQueryQueueList domain, Looper loop) {
        super(loop);
        this.queueList = domain;
    }

    @Override
    public final void handleMessage(Message msg) {
        int requestCode;
        switch (msg.what) {
            case 1:
                String reserveMsg = UrlManager.getUrl("queryMyReserve");
                // Loads the session before the next line reads its cookie map.
                UserSession.ensureLoaded();
                reserveMsg = NetUtil.sendFormRequestWithEntity(reserveMsg, (HttpEntity) null, (List) UserSession.getCookieMap().get(AppConfig2.prodHost));
                AppLog.info(this.queueList.logTag, "onClick cpt_func_ 我的预约列表msg:" + reserveMsg);
                // A null or empty reply becomes message 4, the request-failed prompt.
                if (reserveMsg == null || reserveMsg.equals("")) {
                    this.queueList.messageHandler.sendEmptyMessage(4);
                    return;
                }
                // Parse code 3 sends message 7 (session timeout and relogin). Code 1 sorts the
                // list and sends 3 to redraw it. Code 0 sends 4 and code 2 sends 8 (no
                // reservations). Any other code returns without sending anything.
                requestCode = this.queueList.parseReserveInfos(reserveMsg);
                if (requestCode == 3) {
                    this.queueList.messageHandler.sendEmptyMessage(7);
                    return;
                } else if (requestCode == 1) {
                    // SubTypeItem serves as the Comparator, so reserveInfos is reordered before
                    // the redraw message goes out.
                    Collections.sort(this.queueList.reserveInfos, new SubTypeItem());
                    this.queueList.messageHandler.sendEmptyMessage(3);
                    return;
                } else if (requestCode == 0) {
                    this.queueList.messageHandler.sendEmptyMessage(4);
                    return;
                } else if (requestCode == 2) {
                    this.queueList.messageHandler.sendEmptyMessage(8);
                    return;
                } else {
                    return;
                }
            case 2:
                String responseStr = XmlFetcher.fetchXml(msg.getData().getString("url"));
                AppLog.info(this.queueList.logTag, "handleMessage cpt_func_ 撤销接受到的消息是:" + responseStr);
                Message msgV = this.queueList.messageHandler.obtainMessage();
                Bundle data = new Bundle();
                if (responseStr == null || responseStr.equals("")) {
                    msgV.what = 6;
                    data.putString("message", "请求服务器失败!");
                } else {
                    // The result is read as code then text. A null array, or an empty code or
                    // text, all lead to message 6 with a fixed request-failed text.
                    String[] temp = XmlParser.parseBigCashUndoResult(responseStr);
                    if (temp == null || temp[0].equals("") || temp[1].equals("")) {
                        msgV.what = 6;
                        data.putString("message", "请求服务器失败!");
                    } else {
                        // In QueueMessageHandler, code YYPH becomes 7 (session timeout). AAAAAAA
                        // becomes 5, which shows the text and removes the selected reservation
                        // once confirmed. Any other code shows the server text through 6.
                        if (temp[0].equals("YYPH")) {
                            msgV.what = 7;
                        } else if (temp[0].equals("AAAAAAA")) {
                            msgV.what = 5;
                        } else {
                            msgV.what = 6;
                        }
                        data.putString("message", temp[1]);
                    }
                }
                msgV.setData(data);
                this.queueList.messageHandler.sendMessage(msgV);
                break;
            default:
                AppLog.info(this.queueList.logTag, "handleMessage cpt_func_ !!switch进入default啦!!");
                break;
        }
    }
}
