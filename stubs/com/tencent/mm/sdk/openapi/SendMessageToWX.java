// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi, the old package name), which no
// Maven registry serves under this name. Written from this project's callers (share/WXShareUtil,
// xw/wxapi/WXEntryActivity) only; it is not the vendor's code.
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

    /**
     * Request to share a message to a chat (WXSceneSession) or to Moments (WXSceneTimeline).
     */
    public static class Req extends BaseReq {

        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;

        /** Type number of a send-message request (value of the stand-in). */
        @Override
        public int getType() {
            return 1;
        }
    }
}
