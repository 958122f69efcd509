/*
 * Background thread that marks a message type as read by setting its show-red flag to "0" in
 * MsgCenterStore for the client id from GlobalConfig (falling back to msgDefaultId). It then sends
 * message 6, so LeftMenuHandler rechecks the unread badge on the main thread. The store write
 * stays off the UI thread, and only the badge refresh goes back through the handler.
 */
package cn.com.landania.mbank.example.slidingmenu;

import android.content.Context;

import cn.com.landania.mbank.msgcenter.MsgCenterInfo;
import cn.com.landania.mbank.msgcenter.MsgCenterStore;
import cn.com.landania.mbank.prefs.GlobalConfig;

final class MarkReadThread extends Thread {
    final LeftMenuFragment fragment;

    /**
     * 构造函数
     * @param message 菜单信息
     * @param context 上下文
     */
    public MarkReadThread(LeftMenuFragment fragment, MsgCenterInfo message, Context context) {
        this.fragment = fragment;
        this.message = message;
        this.context = context;
    }
    
    private MsgCenterInfo message;  // 菜单对象
    private Context context;    // 上下文

    @Override
    public final void run() {
        // 消息中心客户端编号
        String clientId = GlobalConfig.getInstance(this.context).
                getString("msgClientId", "msgDefaultId");

        // 更新标识为已读（缓存里的红点在线程启动前已清掉，所以这里不再看 message 的红点）
        MsgCenterStore.updateShowRed(this.message.getTypeId(),
                clientId, "0");

        // 通知ui变更
        fragment.uiHandler.sendEmptyMessage(6);
    }
}
