package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.views.TitleBarView;

/**
 * 系统客户端
 */
class FilterButtonTask implements Runnable
{
    final SysClientJsImpl this$0;

    FilterButtonTask(SysClientJsImpl paramSysClientJsImpl)
    {
        this.this$0 = paramSysClientJsImpl;
    }

    @Override
    public void run()
    {
        AppLog.debug(this.this$0.tag, "显示收款查询上面的右按钮,this:" + this);
        // Uses the bridge's own title bar. When none is set, only a debug line is logged.
        TitleBarView titleBarViewTemp = this.this$0.titleBarView;

        if (titleBarViewTemp != null)
        {
            titleBarViewTemp.setRightText("筛选");
        }
        else
            AppLog.debug(this.this$0.tag, "titleBarViewTemp 是null。");
    }
}
