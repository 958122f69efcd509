/*
 * Background job that posts the given request body to the distill-refresh server URL and parses
 * the reply into QueueInfo items. It copies print time, wait count and status into the entries of
 * NodeDetailActivity.nodeInfoList at the same positions. It reports to the activity's handler with
 * 1 on success and 3 when parsing yields nothing, then sends -1 on the normal exit path.
 */
package cn.com.landania.mbank.activity.node;

import android.os.Looper;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.bean.QueueItem2;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.NetUtil;
import cn.com.brinevik.mbank.xml.bean.QueueInfo;
import cn.com.brinevik.mbank.xml.bean.XmlParser;

import java.net.HttpURLConnection;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

final class RefreshRequestRunnable implements Runnable {

    final NodeDetailActivity activity;
    
    String requestBody;

    public RefreshRequestRunnable(NodeDetailActivity activity, String requestBody) {
        this.activity = activity;
        this.requestBody = requestBody;
    }

    public void run() {
        Looper.prepare();
        try {
            // The shared HTTP client is created on first use and kept in a static field of
            // NodeDetailActivity.
            if (NodeDetailActivity.httpClient == null) {
                NodeDetailActivity.httpClient = NetUtil.getHttpClient();
            }
            String url = UrlManager.buildServerUrl("distill-refresh");
            HttpPost httpPost = new HttpPost(url);
            AppLog.info(activity.className, "请求我的预约Url :---"
                    + UrlManager.buildServerUrl("distill-refresh"));
            httpPost.setEntity(new StringEntity(requestBody, "UTF-8"));
            HttpResponse response = NodeDetailActivity.httpClient.execute(httpPost);
            int resultCode = response.getStatusLine().getStatusCode();
            if (resultCode == HttpURLConnection.HTTP_OK) {
                String resultJson = EntityUtils.toString(response.getEntity());
                AppLog.info(activity.className, "请求我的预约返回的JSON串:---" + resultJson);
                List<QueueInfo> resultList = XmlParser.parseQueueItems(resultJson);
                if (resultList == null) {
                    AppLog.error(activity.className, "我的预约刷新数据加载失败!");
                    activity.handler.sendEmptyMessage(3);
                    return;
                }
                // Entries are paired by position, so resultList must hold at least as many items
                // as nodeInfoList. A shorter list throws inside the try block and is caught below.
                for (int i = 0; i < activity.nodeInfoList.size(); i++) {
                    QueueInfo topic = resultList.get(i);
                    ((QueueItem2) activity.nodeInfoList.get(i)).queueTime = topic.getPrintTime();
                    ((QueueItem2) activity.nodeInfoList.get(i)).waitCount = topic.getWaitNum();
                    ((QueueItem2) activity.nodeInfoList.get(i)).queueState = topic.getStatus();
                }
                activity.handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // -1 is sent after the try block, so after a success the handler receives 1 followed by
        // -1.
        activity.handler.sendEmptyMessage(-1);
        // The looper is quit first, so the message loop returns and the thread can end.
        Looper.myLooper().quit();
        Looper.loop();
    }
}
