/*
 * Runs the rate update off the UI thread as two POSTs on one shared HttpClient. The first asks the
 * IsNeedUpdateRate URL, filled with the device id and a fixed time value, whether rates changed.
 * Only if that response parses as a success flag does it POST to NewLilv and store the returned
 * non-blank rates in the RateOfUpdate preferences. It reports through the activity's handler: 1
 * when rates were stored or no update was needed, and 3 for any non-200 status or HTTP or I/O
 * exception.
 */
package cn.com.landania.mbank.activity.financialassistant;

import android.content.SharedPreferences;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.util.NetUtil;
import cn.com.brinevik.mbank.xml.bean.XmlParser;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;
import android.content.Context;

final class AssistantMenuRateUpdateThread extends Thread {
  final AssistantMenuActivity activity;

  AssistantMenuRateUpdateThread(AssistantMenuActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    AppLog.info(activity.tag, "无效的网络。");
    // The cached device id fills the @mobileMac placeholder in both URLs.
    String mobileMac = AndroidUtil.getCachedDeviceId(activity.context);
    // @time is filled with a fixed constant, not the current time.
    String httpUrl = UrlManager.buildServerUrl("IsNeedUpdateRate").replace("@mobileMac", mobileMac)
        .replace("@time", "20110527");
    AppLog.info(activity.tag, "url========" + httpUrl);

    HttpClient client = NetUtil.getHttpClient();
    HttpPost post = new HttpPost(httpUrl);
    try {
      HttpResponse reponse = client.execute(post);
      int httpCode = reponse.getStatusLine().getStatusCode();
      if (httpCode == HttpStatus.SC_OK) {
        // 获取数据
        String responseText = EntityUtils.toString(reponse.getEntity());
        // A false flag means no update is needed and is reported as 1, the same as a completed
        // update.
        boolean isSuccess = XmlParser.parseSuccessFlag(responseText);
        if (isSuccess) {
          // 请求数据更新利率
          String updateRatesUrl =
              UrlManager.buildServerUrl("NewLilv").replace("@mobileMac", mobileMac);
          AppLog.info(activity.tag, "更新利率的url是：" + updateRatesUrl);

          HttpPost updateRatesPost = new HttpPost(updateRatesUrl);

          HttpResponse updateRatesResponse = client.execute(updateRatesPost);
          int updateRatesHttpCode = updateRatesResponse.getStatusLine().getStatusCode();
          AppLog.info(activity.tag, "更新利率返回的code:" + updateRatesHttpCode);
          if (updateRatesHttpCode == HttpStatus.SC_OK) {
            // 返回数据
            String ratesRespString = EntityUtils.toString(updateRatesResponse.getEntity());
            AppLog.info(activity.tag, "更新利率返回的字符：" + ratesRespString);
            Map<String, String> xmlMap = XmlParser.parseRates(ratesRespString);

            SharedPreferences ratePrefs =
                activity.context.getApplicationContext().getSharedPreferences("RateOfUpdate", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = ratePrefs.edit();
            Set<String> rateKeys = xmlMap.keySet();
            for (Iterator<String> iterator = rateKeys.iterator(); iterator.hasNext();) {
              String keyString = iterator.next();
              String valueString = xmlMap.get(keyString);
              // Blank values are skipped, so an empty rate in the response keeps the value already
              // stored under that key.
              if (!StringUtils.isBlank(valueString)) {
                editor.putString(keyString, valueString);
              }
            }
            // commit writes synchronously on this worker thread, so the rates are saved before
            // message 1 reaches the handler.
            editor.commit();
            activity.handler.sendEmptyMessage(1);
          } else {
            activity.handler.sendEmptyMessage(3);
          }
        } else {
          activity.handler.sendEmptyMessage(1);
        }
      } else {
        activity.handler.sendEmptyMessage(3);
      }
    } catch (ClientProtocolException e) {
      activity.handler.sendEmptyMessage(3);
      AppLog.error(activity.tag,e.getMessage(), e);
    } catch (IOException e) {
      activity.handler.sendEmptyMessage(3);
      AppLog.error(activity.tag,e.getMessage(), e);
    }
  }
}
