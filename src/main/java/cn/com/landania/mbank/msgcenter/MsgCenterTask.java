/*
 * Holds what a sync needs, namely the context, listener and handler, and start3 launches a
 * MsgCenterSyncThread each time it is called; the static lock runs those threads one at a time.
 */
package cn.com.landania.mbank.msgcenter;

import android.content.Context;
import android.os.Handler;

public final class MsgCenterTask {

    private final int defaultCode = 0;

    private final int successCode = 1;

    Context context;

    String logTag = MsgCenterTask.class.getSimpleName();

    MsgCenterListener listener;

    /**
     * 消息处理handler
     */
    Handler handler;

    static final Object lock = new Object();

    public MsgCenterTask(Context context) {
        // The handler binds to the constructing thread's Looper, so onLoaded runs on that thread,
        // which must therefore have a Looper.
        handler = new MsgCenterMessageHandler(this);
        this.context = context;
    }

    /**
     * 启动线程同步消息中心数据
     */
    public final void start3() {
        new MsgCenterSyncThread(this).start();
    }

    public final void setListener(MsgCenterListener listener) {
        this.listener = listener;
    }
}
