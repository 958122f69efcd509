/*
 * Background thread that sets a message type's native status to "0" in MsgCenterStore for this
 * device's client id. The id is read from GlobalConfig's msgClientId, falling back to
 * msgDefaultId. The thread must be started, and it sends no notice back to the fragment.
 */
package cn.com.landania.mbank.example.slidingmenu;

import android.content.Context;

import cn.com.landania.mbank.msgcenter.MsgCenterInfo;
import cn.com.landania.mbank.msgcenter.MsgCenterStore;
import cn.com.landania.mbank.prefs.GlobalConfig;

/**
 * 改变通知状态
 */
final class MarkMessageThread extends Thread {
    public MarkMessageThread(LeftMenuFragment fragment, MsgCenterInfo message, Context context)
    {
        this.fragment = fragment;
        this.message = message;
        this.context = context;
    }
    
    final LeftMenuFragment fragment;
    private MsgCenterInfo message;  // 菜单对象
    private Context context;    // 上下文

    @Override
    public final void run() {
        // 消息中心客户端编号
        String clientId = GlobalConfig.getInstance(
                this.context).getString("msgClientId", "msgDefaultId");
        // 更新状态
        MsgCenterStore.updateNativeStatus(
                this.message.getTypeId(), clientId, "0");
    }

}
