/*
 * Background job that posts a stored request body to the distill-refresh server URL, parses the
 * reply into queue entries, and copies each entry's wait count and status onto the same position
 * of the shared queueList.queueItems list. Results go back through queueList.messageHandler:
 * message 1 after a successful refresh, message 2 on a non-200 status, an unparseable reply or any
 * exception. The list is changed in place on this worker thread before the message is posted, so
 * the handler sees the new values when it runs.
 */
package cn.com.landania.mbank.activity.node;

import android.os.Looper;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.bean.QueueItem;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.NetUtil;
import cn.com.brinevik.mbank.xml.bean.QueueInfo;
import cn.com.brinevik.mbank.xml.bean.XmlParser;

import java.util.Collections;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

final class MyReserveRefreshTask implements Runnable {
    final NodeQueryQueueList queueList;
    private boolean ascending;
    private String requestBody;

    /**
     * When ascending is false, the whole list is reversed after every successful refresh.
     */
    public MyReserveRefreshTask(NodeQueryQueueList domain, String reqBody, boolean ascending) {
        this.queueList = domain;
        this.requestBody = reqBody;
        this.ascending = ascending;
    }

    @Override
    public final void run() {
        List<QueueInfo> items;
        // Looper.prepare throws if this thread already has a looper, so run must execute on a
        // fresh thread. The looper is quit before Looper.loop at the end, so the thread can finish.
        Looper.prepare();
        try {
            HttpClient client = NetUtil.getHttpClient();
            String url = UrlManager.buildServerUrl("distill-refresh");
            HttpPost httpPost = new HttpPost(url);
            AppLog.info(this.queueList.logTag, "请求我的预约Url:" + UrlManager.buildServerUrl("distill-refresh"));
            httpPost.setEntity(new StringEntity(this.requestBody, "UTF-8"));
            HttpResponse response = client.execute(httpPost);
            if (response.getStatusLine().getStatusCode() == 200) {
                String result = EntityUtils.toString(response.getEntity());
                AppLog.info(this.queueList.logTag, "请求我的预约返回的JSON串:---" + result);
                items = XmlParser.parseQueueItems(result);
                // A null parse result counts as a failure; the message is sent before the early
                // return.
                if (items == null) {
                    this.queueList.messageHandler.sendEmptyMessage(2);
                    AppLog.error(this.queueList.logTag, "我的预约刷新数据加载失败!");
                    return;
                }
                // Values are copied by position, so both lists must be in the same order. If the
                // counts differ, nothing is copied, but the reversal and message 1 below still
                // happen.
                int size = this.queueList.queueItems.size();
                if (size == items.size()) {
                    for (int i = 0; i < size; i++) {
                        QueueInfo info = (QueueInfo) items.get(i);
                        QueueItem queueItem = (QueueItem) this.queueList.queueItems.get(i);
                        queueItem.waitNum = info.getWaitNum();
                        queueItem.state = info.getStatus();
                    }
                } else {
                    AppLog.error(this.queueList.logTag, "我的排号刷新数据与原始数据列表个数不匹配！");
                }
                // The reversal acts on the current list each time, so a second refresh with
                // ascending false turns it back, while server entries are still copied by index.
                if (!this.ascending) {
                    Collections.reverse(this.queueList.queueItems);
                }
                this.queueList.messageHandler.sendEmptyMessage(1);
            } else {
                this.queueList.messageHandler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            this.queueList.messageHandler.sendEmptyMessage(2);
            e.printStackTrace();
        }
        Looper.myLooper().quit();
        Looper.loop();
    }
}
