// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi, the old package name), which no
// Maven registry serves under this name. Written from this project's callers (share/WXShareUtil,
// xw/wxapi/WXEntryActivity) only; it is not the vendor's code.
package com.tencent.mm.sdk.openapi;

/**
 * Receives what IWXAPI.handleIntent finds in an intent from WeChat.
 */
public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
