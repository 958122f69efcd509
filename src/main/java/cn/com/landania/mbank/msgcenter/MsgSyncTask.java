/*
 * Background thread that fills the messageCenterRedFlag URL template, fetches it with
 * XmlParser.request and parses the "list" array of the JSON reply into MsgStatus items. The
 * handler gets one what=0 message whether or not the reply parsed. Its list is empty when the
 * reply is empty or not a JSON object.
 */
package cn.com.landania.mbank.msgcenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.push.PushManager;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.StringUtil;
import cn.com.brinevik.mbank.xml.XmlParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 线程：按推送客户端标识(cid)向服务器取各消息的红点状态（messageCenterRedFlag），
 * 解析成 MsgStatus 列表，以 what=0 发给 handler；请求或解析失败时发送空列表。
 */
public final class MsgSyncTask extends Thread {

    private String logTag = "MsgSyncTask";

    private Context context;

    private Handler handler;

    public MsgSyncTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public final void run() {
        List statusList = new ArrayList();
        String cid = PushManager.getInstance().getClientId();
        // With no client id the placeholder @cid is kept, so the replace below leaves that
        // template token as it is.
        if (StringUtil.isEmpty(cid)) {
            cid = "@cid";
        }
        // Fills the template's @cid and @appId tokens. appId is "1" when AppConfig2.debugMode is
        // set and "2" otherwise.
        String url = UrlManager.buildServerUrl("messageCenterRedFlag")
                .replace("@cid", cid)
                .replace("@appId", AppConfig2.debugMode ? "1" : "2");
        AppLog.logMessage(logTag, "red flag url:" + url);
        String responseText = XmlParser.request(url);
        if (StringUtil.isNotEmpty(responseText)) {
            try {
                JSONObject object = new JSONObject(responseText);
                // optJSONArray gives null when "list" is absent or not an array, which leaves the
                // result list empty.
                JSONArray jsonArray = object.optJSONArray("list");
                if (jsonArray != null) {
                    // A JSONException partway through the array stops the loop. Items parsed
                    // before it stay in the list and are still sent.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        MsgStatus status = new MsgStatus();
                        status.setMsgId(item.optString("msgId"));
                        status.setLastMsgId(item.optString("lastMsgId"));
                        status.setTime(item.optString("time"));
                        statusList.add(status);
                    }
                }
            } catch (JSONException e) {
                AppLog.logError(logTag, e.getMessage());
            }
        }
        // An empty list is the only sign of a failed request. The same empty list also means the
        // server sent no statuses.
        Message msg = new Message();
        msg.what = 0;
        msg.obj = statusList;
        handler.sendMessage(msg);
    }
}
