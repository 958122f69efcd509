package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.brinevik.mbank.xml.TransClient;

/**
 * 系统客户端
 */
class LotteryRequestTask extends Thread
{
    final SysClientJsImpl this$0;
    final String val$url;
    final String val$transId;

    LotteryRequestTask(SysClientJsImpl paramSysClientJsImpl, String paramString1, String paramString2)
    {
        this.this$0 = paramSysClientJsImpl;
        this.val$url = paramString1;
        this.val$transId = paramString2;
    }

    @Override
    public void run()
    {
        // The blocking request runs on this new thread, off the caller's thread.
        this.this$0.messageJSON = TransClient.request(this.val$url, this.val$transId);//获得数据
        // messageJSON is set before message 20 is sent, because the handler reads it as soon as
        // the message arrives.
        this.this$0.new_handler.sendEmptyMessage(20);
    }
}
