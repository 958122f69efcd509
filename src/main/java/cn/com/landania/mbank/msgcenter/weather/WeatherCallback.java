/*
 * Single-method listener called after a weather fetch has succeeded.
 */
package cn.com.landania.mbank.msgcenter.weather;

/**
 * 天气请求成功的回调（主线程），新的天气JSON已存入 GlobalConfig "weather"。
 */
public interface WeatherCallback {
    public abstract void onSuccess();
}
