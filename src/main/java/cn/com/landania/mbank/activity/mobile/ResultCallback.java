/*
 * Set on PointsQueryHelper to receive points results and requests to open the market page.
 */
package cn.com.landania.mbank.activity.mobile;

/**
 * 积分查询结果回调接口
 * 
 */
public interface ResultCallback {
    void onResult(String result);

    void onNavigate(String url, String busiId);
}
