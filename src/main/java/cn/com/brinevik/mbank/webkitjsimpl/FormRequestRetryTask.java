package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.landania.mbank.AppLog;

import java.util.List;

import org.apache.commons.lang.StringUtils;

class FormRequestRetryTask extends Thread {
    final SysClientJsImpl this$0;
    final List val$formparams;
    final String val$requestUrl;

    FormRequestRetryTask(SysClientJsImpl impl, String requestUrl, List formparams) {
        super();
        this.this$0 = impl;
        this.val$requestUrl = requestUrl;
        this.val$formparams = formparams;
    }

    public void run() {
        AppLog.info(this.this$0.tag, "连续发生1000 次，如果网票网没有返回正确结果就退出");

        for(int i = 0; i < 1000; ++i) {
            String response = this.this$0.sendHttpFormRequest(this.val$requestUrl, this.val$formparams);
            if(StringUtils.isNotBlank(response)) {
                break;
            }

            try {
                Thread.sleep(10000L);
            } catch (Exception e) {
                ;
            }
        }

    }
}
