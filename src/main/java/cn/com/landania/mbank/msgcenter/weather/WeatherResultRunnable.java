/*
 * Main-thread delivery of one weather result to whichever callback the service holds at run time.
 */
package cn.com.landania.mbank.msgcenter.weather;

/**
 * 在主线程把天气请求的结果交给成功或失败回调（未设置的回调跳过）。
 */
final class WeatherResultRunnable implements Runnable {

    final WeatherService service;

    final boolean success;

    WeatherResultRunnable(WeatherService service, boolean success) {
        this.service = service;
        this.success = success;
    }

    @Override
    public final void run() {
        // The callbacks are read when this runs, not when the request started, so one set after
        // requestWeather still receives the result.
        if (success) {
            if (service.weatherCallback != null) {
                service.weatherCallback.onSuccess();
            }
        } else if (service.errorCallback != null) {
            service.errorCallback.onError();
        }
    }
}
