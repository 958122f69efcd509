/*
 * Plain holder for one weather reading, every field kept as the string received.
 * WeatherService.parseWeather fills it with optString, so a key missing from the JSON leaves an
 * empty string rather than null. WeatherRequestThread reads status to decide whether the response
 * is stored and which callback runs. No field is checked or converted here; callers must parse the
 * temperatures, PM2.5 and flags themselves.
 */
package cn.com.landania.mbank.msgcenter;

/**
 * 天气信息：由 WeatherService.parseWeather 从服务器返回的天气JSON解析，左侧菜单的天气栏显示它。
 */
public final class WeatherInfo {

    /**
     * Compared with equals in WeatherRequestThread, so the case must match exactly.
     */
    private String status;//返回状态，"success"表示成功

    private String updateTime;//更新时间，yyyyMMdd开头

    /**
     * Matches the index rules in WeatherService.WEATHER_NAMES, where codes 53 and 99 take the last
     * two slots.
     */
    private String weatherCode;//天气现象代码，两位数字，如"01"

    private String highTemp;//最高温度

    private String lowTemp;//最低温度

    /**
     * Any value other than the one noted counts as not daytime only if callers test for that exact
     * string.
     */
    private String isDay;//"1"为白天

    private String pm25;//PM2.5数值

    private String airQuality;//空气质量，如"优"、"良"

    private String pmFlag;//"1"时显示PM2.5和空气质量

    public final String getStatus() {
        return status;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final String getUpdateTime() {
        return updateTime;
    }

    public final void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public final String getWeatherCode() {
        return weatherCode;
    }

    public final void setWeatherCode(String weatherCode) {
        this.weatherCode = weatherCode;
    }

    public final String getHighTemp() {
        return highTemp;
    }

    public final void setHighTemp(String highTemp) {
        this.highTemp = highTemp;
    }

    public final String getLowTemp() {
        return lowTemp;
    }

    public final void setLowTemp(String lowTemp) {
        this.lowTemp = lowTemp;
    }

    public final String getIsDay() {
        return isDay;
    }

    public final void setIsDay(String isDay) {
        this.isDay = isDay;
    }

    public final String getPm25() {
        return pm25;
    }

    public final void setPm25(String pm25) {
        this.pm25 = pm25;
    }

    public final String getAirQuality() {
        return airQuality;
    }

    public final void setAirQuality(String airQuality) {
        this.airQuality = airQuality;
    }

    public final String getPmFlag() {
        return pmFlag;
    }

    public final void setPmFlag(String pmFlag) {
        this.pmFlag = pmFlag;
    }
}
