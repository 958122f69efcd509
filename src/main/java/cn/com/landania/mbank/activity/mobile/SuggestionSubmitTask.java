/*
 * Sends the user's rating and feedback to the suggestion URL as a JSON POST. It reports to the
 * activity's handler with message 1 on HTTP 200 and 2 otherwise. rating, feedbackText and
 * suggFuncId are read from the activity when the task runs, so they must be set before it starts.
 */
package cn.com.landania.mbank.activity.mobile;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.NetUtil;

import java.io.IOException;
import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

final class SuggestionSubmitTask implements Runnable {
    final  RatingActivity activity;

    SuggestionSubmitTask(RatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String urlString = UrlManager.getUrl("suggest_url");
        HttpClient client = NetUtil.getHttpClient();
        HttpPost post = new HttpPost(urlString);
        JSONObject json = new JSONObject();
        // If building the body fails, the exception is only printed, and the request below is
        // still sent without the entity.
        try {
            json.put("TransId", "CmbcClientMarks");
            json.put("SUGG_LEVEL", activity.rating);
            json.put("SUGG_CONTENT", activity.feedbackText);
            json.put("SuggFuncId", activity.suggFuncId);
            // The body is the JSON text encoded as UTF-8.
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            post.setEntity(entity);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }
        try {
            HttpResponse response = client.execute(post);
            // Only status 200 counts as success; the response body is read just for logging.
            if (response.getStatusLine().getStatusCode() == 200) {
                String result = EntityUtils.toString(response.getEntity());
                AppLog.info(activity.tag, "评分成功：" + result);
                activity.handler.sendEmptyMessage(1);
            } else {
                activity.handler.sendEmptyMessage(2);
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            // Protocol and network failures report the same message 2 as a non-200 reply.
            activity.handler.sendEmptyMessage(2);
        } catch (IOException e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(2);
        }
    }
}
