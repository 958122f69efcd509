package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.views.TitleBarView;

/**
 * 系统客户端
 */
class FilterButtonTask implements Runnable
{
    final SysClientJsImpl owner;

    FilterButtonTask(SysClientJsImpl owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        AppLog.debug(this.owner.tag, "显示收款查询上面的右按钮,this:" + this);
        // Uses the bridge's own title bar. When none is set, only a debug line is logged.
        TitleBarView titleBarViewTemp = this.owner.titleBarView;

        if (titleBarViewTemp != null)
        {
            titleBarViewTemp.setRightText("筛选");
        }
        else
            AppLog.debug(this.owner.tag, "titleBarViewTemp 是null。");
    }
}
