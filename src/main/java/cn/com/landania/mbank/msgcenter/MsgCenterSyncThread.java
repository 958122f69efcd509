/*
 * Runs one message-center sync on its own thread. It pages through the messageCenter server
 * endpoint, parses each page's list into MsgCenterInfo objects and posts every page to
 * task.handler with what 0. The whole run holds the static MsgCenterTask.lock, so two syncs never
 * overlap, even from different tasks. The resume time is read from GlobalConfig under a key that
 * is itself stored under msgClientId, sent with each request and replaced by the server's time. It
 * is saved back only after the last page when count is non-empty and not "0". LeftMenuFragment's
 * force-refresh flag stops the run before it starts and between pages.
 */
package cn.com.landania.mbank.msgcenter;

import android.os.Message;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.example.slidingmenu.LeftMenuFragment;
import cn.com.landania.mbank.prefs.GlobalConfig;
import cn.com.landania.mbank.push.PushManager;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.util.StringUtil;
import cn.com.brinevik.mbank.xml.XmlParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MsgCenterSyncThread extends Thread {

    /**
     * Supplies the context, logTag and the handler that pages are posted to.
     */
    final MsgCenterTask task;

    @Override
    public final void run() {
        synchronized (MsgCenterTask.lock) {
            if (LeftMenuFragment.getForceRefresh()) {//强刷直接退出
                return;
            }
            String time = "";

            String pageNo = "1";

            String sharedKey = "";

            GlobalConfig config = GlobalConfig.getInstance(task.context);

            // Each stored msgClientId value, "msgDefaultId" by default, keeps its own resume time
            // under itself as the key.
            sharedKey = config.getString("msgClientId", "msgDefaultId");
            time = config.getString(sharedKey, "");

            // Checked before each page, so a force refresh ends the loop only after the page in
            // progress.
            while (!LeftMenuFragment.getForceRefresh()) {
                String pages = "";

                String count = "";

                List messageInfoList = new ArrayList();

                String cid = PushManager.getInstance().getClientId();

                JSONObject object;

                try {
                    // With no client id, "@cid" replaces itself, so the URL keeps its placeholder.
                    if (StringUtil.isEmpty(cid)) {
                        cid = "@cid";
                    }
                    String url = "";
                    // The two branches differ only in appId, 1 in debug mode and 2 otherwise.
                    if (AppConfig2.debugMode) {
                        url = UrlManager.buildServerUrl("messageCenter")
                                .replace("@appVersion", AndroidUtil.getAppVersionName(task.context))
                                .replace("@time", URLEncoder.encode(time, "utf-8"))
                                .replace("@pageNo", pageNo)
                                .replace("@cid", cid)
                                .replace("@appId", "1");
                    } else {
                        url = UrlManager.buildServerUrl("messageCenter")
                                .replace("@appVersion", AndroidUtil.getAppVersionName(task.context))
                                .replace("@time", URLEncoder.encode(time, "utf-8"))
                                .replace("@pageNo", pageNo)
                                .replace("@cid", cid)
                                .replace("@appId", "2");
                    }

                    AppLog.logMessage("tag", "post msg url:" + url);

                    String responseText = XmlParser.request(url);

                    object = new JSONObject(responseText);

                    // A response without time clears it, so the next page request and any saved
                    // value use an empty time.
                    if (object.has("time"))
                        time = object.getString("time");// 返回的最后更新时间，用于下次请求
                    else
                        time = "";

                } catch (JSONException e) {
                    // A bad response leaves object null, so an empty list is still posted for this
                    // page, and with pages and count empty the loop then ends.
                    AppLog.logError(task.logTag, e.getMessage());
                    time = "";
                    object = null;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    time = "";
                    object = null;
                }

                // 响应解析失败时保留已取得的时间和分页信息
                if (object != null) {
                    try {
                        if (object.has("pageNo"))
                            pages = object.getString("pageNo");

                        if (object.has("count"))
                            count = object.getString("count");

                        if (object.has("list")) {//消息信息列表

                            String list = object.getString("list");

                            JSONArray jsonArray = new JSONArray(list);

                            int nums = jsonArray.length();

                            for (int i = 0; i < nums; i++) {
                                String jsonObject = jsonArray.getString(i);
                                MsgCenterInfo info = MsgCenterInfo.fromJson(jsonObject);
                                // fromJson returns null for a bad item, which is skipped.
                                if (info != null)
                                    messageInfoList.add(info);
                            }

                            // Only a page that yields at least one parsed item marks
                            // LeftMenuFragment initialized.
                            if (messageInfoList.size() > 0) {
                                LeftMenuFragment.markInitialized();
                            }
                        }
                    } catch (JSONException e) {
                        AppLog.logError(task.logTag, e.getMessage());
                    }
                }

                // Sent once per page, with an empty list when nothing parsed, so the listener is
                // called for every round.
                Message msg = new Message();

                msg.obj = messageInfoList;

                msg.what = 0;

                task.handler.sendMessage(msg);

                // Page numbers are compared as integers. For example, pageNo "9" with count "12"
                // requests page "10".
                if (StringUtil.isNotEmpty(count) && StringUtil.isNotEmpty(pages)
                        && Integer.parseInt(pages) < Integer.parseInt(count))
                    pageNo = String.valueOf(Integer.parseInt(pages) + 1);
                else {
                    // Reached on the last page or when paging fields are missing; a zero or
                    // missing count keeps the earlier resume time.
                    if (StringUtil.isNotEmpty(count) && !count.equals("0")) {
                        config.putString2(config.getString("msgClientId", "msgDefaultId"), time);
                    }
                    break;
                }
            }
        }
    }

    public MsgCenterSyncThread(MsgCenterTask task) {
        this.task = task;
    }
}
