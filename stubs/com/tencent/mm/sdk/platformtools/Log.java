// Stand-in for the WeChat open SDK's log helper (com.tencent.mm.sdk.platformtools.Log), which no
// Maven registry serves under this name. Written from this project's caller
// (example/slidingmenu/LeftMenuFragment) only: it writes to the Android log.
package com.tencent.mm.sdk.platformtools;

public class Log {

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg == null ? "null" : msg);
    }
}
