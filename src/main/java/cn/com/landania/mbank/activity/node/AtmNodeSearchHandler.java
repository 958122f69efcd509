/*
 * Fetches, on the looper passed in, the lists a user steps through when searching ATM nodes:
 * message code 1 loads countries, 2 states, 3 cities and 4 banks. Each URL is a server template
 * with @mobileMac replaced by the device id and, for codes 2 to 4, a URL-encoded name read from
 * the activity. The parsed list is stored in the matching activity field. On success the same code
 * is posted to the activity's own handler, which tells it which list is ready. On failure the
 * server's result message, or a fixed parse-failure text, is shown and the loading indicator is
 * dismissed; other codes do nothing.
 */
package cn.com.landania.mbank.activity.node;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.config.DeviceUtil;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.brinevik.mbank.xml.XmlParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * XmlParser.fetch returns the response synchronously, so the looper given at construction decides
 * which thread waits on the network; the handler keeps no state beyond the activity reference.
 */
final class AtmNodeSearchHandler extends Handler {

  final AtmNodeSearchActivity activity;

  public AtmNodeSearchHandler(AtmNodeSearchActivity activity, Looper looper) {
    super(looper);
    this.activity = activity;
  }

  /*
   * 依次加载国家、州省、城市和银行网点列表
   */
  @Override
  public final void handleMessage(Message msg) {
    // Both start empty and are reassigned within each case; the default case leaves them unused.
    String url = "";
    String xml = "";
    switch (msg.what) {
      case 1:// 获取国家列表
        url = UrlManager.buildServerUrl("UNION_AREA_COUNRTY_URL")
            .replace("@mobileMac",
                DeviceUtil.getDeviceId(activity.context.getApplicationContext()));
        AppLog.info(activity.className, "请求国家列表的的网点 url:---" + url);
        xml = XmlParser.fetch(url);
        AppLog.info(activity.className, "message:" + xml);
        // The second argument of parseNameList equals the message code, 1 for countries here; a
        // null result counts as failure and also overwrites any list stored earlier.
        activity.countries = cn.com.brinevik.mbank.xml.bean.XmlParser.parseNameList(xml, 1);
        if (null == activity.countries) {
          // 解析错误
          String message = cn.com.brinevik.mbank.xml.bean.XmlParser.parseResultMessage(xml);
          // parseResultMessage reads a server error text from the same XML; when it yields null
          // the fixed "parse failed" text is shown instead.
          if (null != message)
            DialogUtil.showMessage(activity.activity, message);
          else
            DialogUtil.showMessage(activity.activity, "解析数据失败");
          AppLog.info(activity.className, "国家列表载入失败" + message);
          activity.dismissLoading();
        } else {
          // Code 1 on the activity handler signals that activity.countries is filled; this path
          // does not dismiss the loading indicator itself.
          activity.handler.sendEmptyMessage(1);
        }
        break;
      case 2:// 获取州，省的列表
        String countryUtf8 = "";
        // UTF-8 is a charset every Java platform must support; if encoding did fail, countryUtf8
        // stays empty and @countryName is replaced by an empty string.
        try {
          countryUtf8 = URLEncoder.encode(activity.countryName, "UTF-8");
        } catch(UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        url = UrlManager.buildServerUrl("UNION_AREA_STATE_URL")
            .replace("@mobileMac",
                DeviceUtil.getDeviceId(activity.context.getApplicationContext()))
            .replace("@countryName",
                countryUtf8);
        AppLog.info(activity.className, "已经选择的国家是 " + activity.countryName + "编码过后的是"
            + countryUtf8);
        AppLog.info(activity.className, "state请求的 url:---" + url);
        xml = XmlParser.fetch(url);
        AppLog.info(activity.className, "message:" + xml);
        activity.states = cn.com.brinevik.mbank.xml.bean.XmlParser.parseNameList(xml, 2);
        if (null == activity.states) {
          // 解析错误
          String message = cn.com.brinevik.mbank.xml.bean.XmlParser.parseResultMessage(xml);
          AppLog.info(activity.className, "temp" + message);
          if (null != message)
            DialogUtil.showMessage(activity.activity, message);
          else
            DialogUtil.showMessage(activity.activity, "解析数据失败");
          AppLog.info(activity.className, "列表载入失败" + message);
          activity.dismissLoading();
        } else {
          activity.handler.sendEmptyMessage(2);
        }
        break;
      case 3:// 获取城市列表
        String cityUtf8 = "";
        try {
          // The state name, not a city name, is encoded here and substituted into the @cityName
          // placeholder, so cities are requested for the chosen state.
          cityUtf8 = URLEncoder.encode(activity.stateName, "UTF-8");
        } catch(UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        url = UrlManager.buildServerUrl("UNION_AREA_CITY_URL")
            .replace("@mobileMac",
                DeviceUtil.getDeviceId(activity.context.getApplicationContext()))
            .replace("@cityName",
                cityUtf8);
        AppLog.info(activity.className, "请求的城市 url:---" + url);
        xml = XmlParser.fetch(url);
        AppLog.info(activity.className, "message:" + xml);
        activity.cities = cn.com.brinevik.mbank.xml.bean.XmlParser.parseNameList(xml, 3);
        if (null == activity.cities) {
          // 解析错误
          String message = cn.com.brinevik.mbank.xml.bean.XmlParser.parseResultMessage(xml);
          if (null != message)
            DialogUtil.showMessage(activity.activity, message);
          else
            DialogUtil.showMessage(activity.activity, "解析数据失败");
          AppLog.info(activity.className, "列表载入失败" + message);
          activity.dismissLoading();
        } else {
          activity.handler.sendEmptyMessage(3);
        }
        break;
      case 4:// 获取银行网点列表
        String countryUtf = "";
        try {
          // The bank list is requested by country alone; the chosen state and city are not placed
          // in this URL.
          countryUtf = URLEncoder.encode(activity.countryName, "UTF-8");
        } catch(UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        url = UrlManager.buildServerUrl("UNION_AREA_BANK_URL")
            .replace("@mobileMac",
                DeviceUtil.getDeviceId(activity.context.getApplicationContext()))
            .replace("@countryName",
                countryUtf);
        AppLog.info(activity.className, "请求银行 网点 url:---" + url);
        xml = XmlParser.fetch(url);
        AppLog.info(activity.className, "message:" + xml);
        activity.banks = cn.com.brinevik.mbank.xml.bean.XmlParser.parseNameList(xml, 4);
        if (null == activity.banks) {
          // 解析错误
          String message = cn.com.brinevik.mbank.xml.bean.XmlParser.parseResultMessage(xml);
          if (null != message)
            DialogUtil.showMessage(activity.activity, message);
          else
            DialogUtil.showMessage(activity.activity, "解析数据失败");
          activity.dismissLoading();
          AppLog.info(activity.className, "列表载入失败" + message);
        } else {
          activity.handler.sendEmptyMessage(4);
        }
        break;
      default:
        break;
    }
  }
}
