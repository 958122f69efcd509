/*
 * Coordinates weather fetching. requestWeather starts a WeatherRequestThread that reads context
 * and calls parseWeather. The thread then posts a WeatherResultRunnable to the main-thread
 * handler, and that runnable calls the callback set here. Callers read the stored JSON back from
 * GlobalConfig and parse it again with parseWeather. WEATHER_NAMES maps weather codes to display
 * names, and weatherItems is a shared static list that other code fills.
 */
package cn.com.landania.mbank.msgcenter.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.msgcenter.WeatherInfo;
import cn.com.brinevik.mbank.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 天气服务：按 GlobalConfig "cityName"（默认北京）向服务器请求天气，成功后把JSON存入
 * GlobalConfig "weather" 并回调 WeatherCallback，失败回调 WeatherErrorCallback；parseWeather 解析这段JSON。
 */
public final class WeatherService {

    /**
     * 天气现象名称，下标为天气代码 00~31；代码 53（霾）用下标32，99（未知）用下标33。
     */
    public static final String[] WEATHER_NAMES = new String[]{
            "晴", "多云", "阴", "阵雨", "雷阵雨", "雷阵雨伴有冰雹", "雨夹雪", "小雨",
            "中雨", "大雨", "暴雨", "大暴雨", "特大暴雨", "阵雪", "小雪", "中雪",
            "大雪", "暴雪", "雾", "冻雨", "沙尘暴", "小到中雨", "中到大雨", "大到暴雨",
            "暴雨到大暴雨", "大暴雨到特大暴雨", "小到中雪", "中到大雪", "大到暴雪", "浮尘", "扬沙", "强沙尘暴",
            "霾", "未知"
    };

    /**
     * 启动时由 MainActivity 填入的天气数据列表。
     */
    public static List<HashMap<String, String>> weatherItems = new ArrayList<HashMap<String, String>>();

    private String logTag = "WeatherService";

    /**
     * Read by WeatherRequestThread to reach GlobalConfig.
     */
    Context context;

    /**
     * Read on the main thread by WeatherResultRunnable; null means success is not reported.
     */
    WeatherCallback weatherCallback;

    /**
     * Null means failures are dropped silently.
     */
    WeatherErrorCallback errorCallback;

    /**
     * 回调在主线程执行
     */
    Handler handler = new Handler(Looper.getMainLooper());

    public WeatherService(Context context) {
        this.context = context;
    }

    public final void setWeatherCallback(WeatherCallback weatherCallback) {
        this.weatherCallback = weatherCallback;
    }

    public final void setErrorCallback(WeatherErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    /**
     * 启动线程请求天气
     */
    public final void requestWeather() {
        // Each call starts a new thread, and nothing stops several requests overlapping; each one
        // posts its own result.
        new WeatherRequestThread(this).start();
    }

    /**
     * 解析天气JSON，内容为空或不是JSON时返回null
     */
    public final WeatherInfo parseWeather(String json) {
        // An empty or null body, such as after a failed request, gives null instead of an
        // exception.
        if (StringUtil.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            WeatherInfo info = new WeatherInfo();
            // optString turns a missing key into an empty string, so a reply without status fails
            // the success check.
            info.setStatus(object.optString("status"));
            info.setUpdateTime(object.optString("updateTime"));
            info.setWeatherCode(object.optString("weatherCode"));
            info.setHighTemp(object.optString("highTemp"));
            info.setLowTemp(object.optString("lowTemp"));
            info.setIsDay(object.optString("isDay"));
            info.setPm25(object.optString("pm25"));
            info.setAirQuality(object.optString("airQuality"));
            info.setPmFlag(object.optString("pmFlag"));
            return info;
        } catch (JSONException e) {
            // Malformed JSON is logged and then reported as null, the same as empty input.
            AppLog.error(logTag, e.getMessage(), e);
        }
        return null;
    }
}
