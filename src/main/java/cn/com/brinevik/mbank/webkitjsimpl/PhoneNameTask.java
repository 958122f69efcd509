/*
 * Looks up the contact name for phoneNum and returns it to the page by loading
 * javascript:name('contactName'), where name is callBackfun cut before its first "(". Names are
 * cached in owner.phoneMap. Only non-empty results from AndroidUtil.getContactNames are stored
 * there.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.net.Uri;
import android.text.TextUtils;

import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.util.AndroidUtil;

import org.apache.commons.lang.StringUtils;

class PhoneNameTask implements Runnable {
    
    final String callBackfun;
    final String phoneNum;
    final SysClientJsImpl owner;
    
    PhoneNameTask(final SysClientJsImpl owner, final String callBackfun, final String phoneNum) {
        super();
        this.owner = owner;
        this.callBackfun = callBackfun;
        this.phoneNum = phoneNum;
    }
    
    
    public void run() {
        final String pageUrl = owner.webView.getUrl();
        final String pageHost = pageUrl == null ? null : Uri.parse(pageUrl).getHost();
        // In a non-release build it always runs. In a release build it runs only when the current
        // page's host matches AppConfig2.prodHost, ignoring case. Otherwise it returns without
        // calling back.
        if (!AppConfig2.isRelease || (pageHost != null && pageHost.equalsIgnoreCase(AppConfig2.prodHost))) {
            String callbackName = "";
            // "showName(1)" gives showName. Blank input, or input with no parenthesis, leaves the
            // name empty.
            if (StringUtils.isNotBlank(this.callBackfun) && this.callBackfun.contains("(")) {
                callbackName = this.callBackfun.substring(0, this.callBackfun.indexOf("("));
            }
            String contactName = (String) owner.phoneMap.get(this.phoneNum);
            if (TextUtils.isEmpty(contactName)) {
                contactName = AndroidUtil.getContactNames(this.phoneNum, owner.ctx);
                if (!TextUtils.isEmpty(contactName)) {
                    owner.phoneMap.put(this.phoneNum, contactName);
                }
            }
            // the name is placed inside a quoted JavaScript string
            final String escapedName = contactName == null ? null : contactName.replace("\\", "\\\\").replace("'", "\\'");
            // Backslashes are doubled before quotes are escaped, so it's becomes it\'s and a\b
            // becomes a\\b inside the quoted argument.
            final StringBuffer buffer = new StringBuffer();
            buffer.append("javascript:").append(callbackName).append("('").append(escapedName).append("')");
            owner.webView.loadUrl(buffer.toString());
            return;
        }
    }
}
