/*
 * Receives PointsQueryHelper's messages on the thread it was created on and forwards them to the
 * static callback. Code 1 passes its string straight to onResult. Code 2 first clears the
 * session's integral, points and exchange data. Other codes are ignored.
 */
package cn.com.landania.mbank.activity.mobile;

import android.os.Handler;
import android.os.Message;

import cn.com.brinevik.mbank.bean.UserSession;

 final class PointsResultHandler extends Handler {

    final  PointsQueryHelper owner;

    PointsResultHandler(PointsQueryHelper owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                PointsQueryHelper.callback.onResult((String) msg.obj);
                break;
            case 2:
                UserSession session = UserSession.getInstance();
                session.setIntegralInfo("");
                session.setPointsData("");
                session.setExchangeInfo("");

                PointsQueryHelper.callback.onResult((String) msg.obj);
                break;
            default:
                break;
        }
    }
}
