/*
 * Runs NetUtil.checkVersion off the main thread and turns its boolean into message 0 (true) or 1
 * (false) on the given handler, where UpdateHandler shows the update dialog or a network error.
 */
package cn.com.landania.mbank.startup;

import android.content.Context;
import android.os.Handler;

import cn.com.brinevik.mbank.util.NetUtil;

final class NetworkCheckThread extends Thread {
    private Handler handler;

    private Context context;
    final AppUpdateHelper owner;

    public NetworkCheckThread(AppUpdateHelper appUpdateHelper, Handler handler,
                              Context context) {
        owner = appUpdateHelper;
        this.handler = handler;
        this.context = context.getApplicationContext();
    }

    @Override
    public final void run() {

        if (NetUtil.checkVersion(context)) {
            handler.sendEmptyMessage(0);
        } else {
            handler.sendEmptyMessage(1);
        }
    }
}
