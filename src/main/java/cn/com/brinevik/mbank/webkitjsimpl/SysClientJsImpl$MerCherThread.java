/*
 * Runs one HTTP form request on its own thread and passes the returned string to the enclosing
 * SysClientJsImpl's handler as a message with what set to 20. The handler's thread, not this one,
 * decides what to do with the reply.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.os.Message;

import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.util.NetUtil;

import java.util.List;

import org.apache.http.HttpEntity;

public class SysClientJsImpl$MerCherThread extends Thread {
    
    private String url;
    final SysClientJsImpl this$0;
    
    public SysClientJsImpl$MerCherThread(final SysClientJsImpl this$0) {
        super();
        this.this$0 = this$0;
    }
    
    /**
     * Only this constructor sets url; an instance built with the one-argument constructor runs
     * with a null url.
     */
    public SysClientJsImpl$MerCherThread(final SysClientJsImpl this$0, final String url) {
        super();
        this.this$0 = this$0;
        this.url = url;
    }
    
    
    public void run() {
        UserSession.getInstance();
        // No request entity is sent; the cookies are the list stored in the session under
        // AppConfig2.prodHost.
        final String result = NetUtil.sendFormRequestWithEntity(this.url, (HttpEntity) null, (List) UserSession.getHostCookies().get(AppConfig2.prodHost));
        final Message message = new Message();
        message.obj = result;
        message.what = 20;
        this$0.handler.sendMessage(message);
    }
}
