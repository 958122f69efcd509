/*
 * Queries the user's points on a background thread and reports through the static ResultCallback.
 * The caller sets the callback with setCallback, then starts worker, whose run calls queryPoints.
 * Most outcomes call callback.onNavigate directly on that worker thread. Response code "005" is
 * instead sent as a message to PointsResultHandler and reaches callback.onResult on the handler's
 * thread. UserSession fields are filled on success and cleared on failure.
 */
package cn.com.landania.mbank.activity.mobile;

import android.os.Handler;
import android.os.Message;

import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.xml.XmlParser;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分兑换helper类
 * 
 */
public final class PointsQueryHelper {

    private YTActivity activity;

    /**
     * Message code handled by case 1 of PointsResultHandler, which passes msg.obj straight to
     * onResult.
     */
    private final int msgPoints = 1;

    /**
     * Matches case 2 of PointsResultHandler, which clears the session fields before calling
     * onResult.
     */
    private final int msgFail = 2;

    /**
     * Static, so one callback serves every helper. It must be set before queryPoints runs, since
     * every outcome calls it.
     */
    static ResultCallback callback;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates this
     * helper. That thread must have a looper, and it receives the "005" message.
     */
    private Handler handler = new PointsResultHandler(this);

    public PointsQueryHelper(YTActivity activity) {
        this.activity = activity;
    }

    public void queryPoints() {
        UserSession session = UserSession.getInstance();
        String url = UrlManager.getUrl("queryUserPointName");

        String jsonData = XmlParser.parse(url);
        // Unlike MobileJumpHandler.queryUserPoints, this method shows or hides no loading
        // indicator; the callback decides what the UI does.
        if (StringUtils.isNotBlank(jsonData)) {
            try {
                JSONObject object = new JSONObject(jsonData);
                String responseCode = null;

                if (object.has("ResponseCode")) {
                    responseCode = object.getString("ResponseCode");
                }

                if ("AAAAAAA".equals(responseCode)) {
                    if (object.has("custidAnameAintegral")) {
                        String custidAnameAintegral =
                                object.getString("custidAnameAintegral") == null ? ""
                                        : object.getString("custidAnameAintegral");
                        session.setIntegralInfo(custidAnameAintegral);
                    } else {
                        // 查询积分
                        if (object.has("userInfo")) {
                            String userData =
                                    object.getString("userInfo") == null ? "" : object
                                            .getString("userInfo");
                            session.setUserInfo(userData);
                        }

                        // 积分兑换
                        if (object.has("pointExchangeFee")) {
                            String pointFee =
                                    object.getString("pointExchangeFee") == null ? "" : object
                                            .getString("pointExchangeFee");
                            pointFee = StringUtils.isEmpty(pointFee) ? ""
                                    : AppConfig2.mbServerBaseUrl + pointFee.substring(1);
                            session.setPointFee(pointFee);
                        }
                        session.setIntegralInfo("");
                    }

                    callback.onNavigate("INTEGRATION_MARKET_INDEX", "1004");
                } else if ("005".equals(responseCode)) {
                    Message msg = new Message();
                    msg.obj = "005";
                    msg.what = msgPoints;
                    handler.sendMessage(msg);
                } else {
                    // Navigation is requested here before the session fields are cleared, the
                    // reverse order of the other failure paths.
                    callback.onNavigate("INTEGRATION_MARKET_INDEX", "1004");
                    session.setIntegralInfo("");
                    session.setPointsData("");
                    session.setExchangeInfo("");
                }
            } catch (JSONException e) {
                // A parse failure is handled like an empty response: the cached data is cleared
                // and the market still opens.
                AppLog.error("", e.getMessage(), e);
                session.setIntegralInfo("");
                session.setPointsData("");
                session.setExchangeInfo("");
                callback.onNavigate("INTEGRATION_MARKET_INDEX", "1004");
            }
        } else {
            session.setIntegralInfo("");
            session.setPointsData("");
            session.setExchangeInfo("");
            callback.onNavigate("INTEGRATION_MARKET_INDEX", "1004");
        }
    }

    /**
     * Created with the helper and started by the caller. A Thread can start only once, so each
     * helper runs one query this way.
     */
    public Thread worker = new PointsQueryThread(this);

    /**
     * Replaces the callback for every PointsQueryHelper instance at once.
     */
    public static void setCallback(ResultCallback callback) {
        PointsQueryHelper.callback = callback;
    }
}
