// Stand-in for the push service of the G&D HCE wallet SDK
// (com.gieseckedevrient.android.pushclient), which no Maven registry serves. Written from this
// project's callers (MainActivity, hce/HceClient start and stop it with an Intent) only. There is
// no wallet back end to listen to, so it only records in the log that it was started and stopped.
package com.gieseckedevrient.android.pushclient;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class HcePushService extends Service {

    private static final String TAG = "HcePushService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "started (" + startId + ")");
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "stopped");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
