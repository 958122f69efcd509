/*
 * Background fetch of the weather for the saved city. It builds the request URL, parses the reply
 * with the service, stores the raw JSON only on success, and posts the outcome to the service's
 * main-thread handler.
 */
package cn.com.landania.mbank.msgcenter.weather;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.msgcenter.WeatherInfo;
import cn.com.landania.mbank.prefs.GlobalConfig;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.xml.XmlParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 请求当前城市的天气：成功（status 为 "success"）时存入 GlobalConfig "weather"，然后在主线程回调。
 */
final class WeatherRequestThread extends Thread {

    final WeatherService service;

    WeatherRequestThread(WeatherService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        GlobalConfig config = GlobalConfig.getInstance(service.context);
        // With no saved city, the request uses the default name.
        String city = config.getString("cityName", "北京");
        String response = null;
        try {
            String url = UrlManager.buildServerUrl("WeatherInfoByNameCN")
                    .replace("@cityName", URLEncoder.encode(city, "utf-8"));
            response = XmlParser.request(url);
        } catch (UnsupportedEncodingException e) {
            // response stays null here, so parseWeather returns null and the failure path runs.
            AppLog.error("WeatherService", e.getMessage(), e);
        }
        WeatherInfo info = service.parseWeather(response);
        // Only a reply with status exactly "success" replaces the stored weather JSON; any other
        // reply leaves the old data.
        if (info != null && "success".equals(info.getStatus())) {
            config.putString2("weather", response);
            // The callbacks run on the main thread through the service's handler, not on this
            // thread.
            service.handler.post(new WeatherResultRunnable(service, true));
        } else {
            service.handler.post(new WeatherResultRunnable(service, false));
        }
    }
}
