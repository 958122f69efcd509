// Stand-in for the Getui push SDK (com.igexin.slavesdk.MessageManager), which no Maven registry
// serves. Written from this project's callers (push/PushManager.init, MainActivity) only. There is
// no push server here: it records that push was started or stopped, in the log, and delivers no
// messages and no client id.
package com.igexin.slavesdk;

import android.content.Context;
import android.util.Log;

public class MessageManager {

    private static final String TAG = "MessageManager";
    private static MessageManager instance;

    private boolean running;

    public static synchronized MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    public synchronized void initialize(Context context) {
        running = true;
        Log.i(TAG, "push initialized for " + context.getPackageName());
    }

    public synchronized void stopService(Context context) {
        if (running) {
            Log.i(TAG, "push stopped for " + context.getPackageName());
        }
        running = false;
    }
}
