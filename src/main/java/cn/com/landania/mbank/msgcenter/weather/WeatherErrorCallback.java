/*
 * Single-method listener called after a weather fetch has failed.
 */
package cn.com.landania.mbank.msgcenter.weather;

/**
 * 天气请求失败的回调（主线程）。
 */
public interface WeatherErrorCallback {
    public abstract void onError();
}
