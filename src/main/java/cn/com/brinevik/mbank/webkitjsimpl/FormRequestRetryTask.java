/*
 * Retries a form request on its own thread, calling the owner's sendHttpFormRequest with the same
 * URL and parameters until a reply is not blank. It makes up to 1000 attempts and waits 10 seconds
 * after each blank one.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.landania.mbank.AppLog;

import java.util.List;

import org.apache.commons.lang.StringUtils;

class FormRequestRetryTask extends Thread {
    final SysClientJsImpl owner;
    final List formparams;
    final String requestUrl;

    FormRequestRetryTask(SysClientJsImpl impl, String requestUrl, List formparams) {
        super();
        this.owner = impl;
        this.requestUrl = requestUrl;
        this.formparams = formparams;
    }

    public void run() {
        AppLog.info(this.owner.tag, "连续发生1000 次，如果网票网没有返回正确结果就退出");

        for(int i = 0; i < 1000; ++i) {
            String response = this.owner.sendHttpFormRequest(this.requestUrl, this.formparams);
            if(StringUtils.isNotBlank(response)) {
                break;
            }

            // An interrupted sleep is swallowed, and the next attempt starts at once.
            try {
                Thread.sleep(10000L);
            } catch (Exception e) {
                ;
            }
        }

    }
}
