// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi, the old package name), which no
// Maven registry serves under this name. Written from this project's callers (share/WXShareUtil,
// xw/wxapi/WXEntryActivity) only; it is not the vendor's code.
package com.tencent.mm.sdk.openapi;

/**
 * WeChat's answer to a request (see IWXAPI.handleIntent).
 */
public class BaseResp {

    /** Result codes of errCode (values of the stand-in). */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = 1;
        int ERR_AUTH_DENIED = 2;
    }

    public int errCode;
}
