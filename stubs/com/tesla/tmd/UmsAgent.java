// Stand-in for the UMS analytics SDK (com.tesla.tmd.UmsAgent), which no Maven registry serves.
// Written from this project's callers (cache/AnalyticsHelper, AppManager, monitor/SessionToastTask)
// only. It sends nothing anywhere: it keeps the device and user ids it is given and, with
// UmsConstants.DebugEnabled, writes each event and error to the log.
package com.tesla.tmd;

import android.content.Context;
import android.util.Log;

public class UmsAgent {

    private static final String TAG = "UmsAgent";
    private static String deviceId;
    private static String userIdentifier;

    /** Online configuration comes from the analytics server; there is none here, so nothing changes. */
    public static void updateOnlineConfig(Context context) {
        record("online config not fetched (no server), " + UmsConstants.urlPrefix);
    }

    public static void setDeviceId(String id) {
        deviceId = id;
    }

    public static void init(Context context) {
        record("init " + context.getPackageName() + " device " + deviceId);
    }

    public static void onError(Context context, String error) {
        record("error " + error);
    }

    public static void bindUserIdentifier(Context context, String identifier) {
        userIdentifier = identifier;
        record("user " + identifier);
    }

    public static void onEvent(Context context, String eventId, int value) {
        record("event " + eventId + "=" + value + " device " + deviceId + " user " + userIdentifier);
    }

    private static void record(String text) {
        if (UmsConstants.DebugEnabled) {
            Log.d(TAG, text);
        }
    }
}
