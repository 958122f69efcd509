/*
 * Runs the transaction request for transId on its own thread, then stores the reply text in
 * owner.messageJSON (null on failure).
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.brinevik.mbank.xml.TransClient;

/**
 * 系统客户端
 */
class LotteryRequestTask extends Thread
{
    final SysClientJsImpl owner;
    final String url;
    final String transId;

    LotteryRequestTask(SysClientJsImpl owner, String url, String transId)
    {
        this.owner = owner;
        this.url = url;
        this.transId = transId;
    }

    @Override
    public void run()
    {
        this.owner.messageJSON = TransClient.request(this.url, this.transId);//获得数据
        // Sent only after messageJSON is set, so the handler of message 20 reads this reply.
        this.owner.new_handler.sendEmptyMessage(20);
    }
}
