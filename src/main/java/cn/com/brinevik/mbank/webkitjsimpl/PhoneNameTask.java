package cn.com.brinevik.mbank.webkitjsimpl;

import android.net.Uri;
import android.text.TextUtils;

import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.util.AndroidUtil;

import org.apache.commons.lang.StringUtils;

class PhoneNameTask implements Runnable {
    
    final String val$callBackfun;
    final String val$phoneNum;
    final SysClientJsImpl this$0;
    
    PhoneNameTask(final SysClientJsImpl this$0, final String callBackfun, final String phoneNum) {
        super();
        this.this$0 = this$0;
        this.val$callBackfun = callBackfun;
        this.val$phoneNum = phoneNum;
    }
    
    
    public void run() {
        final String pageUrl = this$0.webView.getUrl();
        final String pageHost = pageUrl == null ? null : Uri.parse(pageUrl).getHost();
        if (!AppConfig2.isRelease || (pageHost != null && pageHost.equalsIgnoreCase(AppConfig2.prodHost))) {
            String callbackName = "";
            if (StringUtils.isNotBlank(this.val$callBackfun) && this.val$callBackfun.contains("(")) {
                callbackName = this.val$callBackfun.substring(0, this.val$callBackfun.indexOf("("));
            }
            String contactName = (String) this$0.phoneMap.get(this.val$phoneNum);
            if (TextUtils.isEmpty(contactName)) {
                contactName = AndroidUtil.getContactNames(this.val$phoneNum, this$0.ctx);
                if (!TextUtils.isEmpty(contactName)) {
                    this$0.phoneMap.put(this.val$phoneNum, contactName);
                }
            }
            // the name is placed inside a quoted JavaScript string
            final String escapedName = contactName == null ? null : contactName.replace("\\", "\\\\").replace("'", "\\'");
            final StringBuffer buffer = new StringBuffer();
            buffer.append("javascript:").append(callbackName).append("('").append(escapedName).append("')");
            this$0.webView.loadUrl(buffer.toString());
            return;
        }
    }
}
