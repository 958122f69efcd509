package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.brinevik.mbank.bean.UserSession;

/**
 * 系统客户端
 */
class LoginPanelResetTask2 implements Runnable
{
    final SysClientJsImpl this$0;

    LoginPanelResetTask2(SysClientJsImpl paramSysClientJsImpl)
    {
        this.this$0 = paramSysClientJsImpl;
    }

    @Override
    public void run()
    {
        if (this.this$0.act.rightFragment != null)
            this.this$0.act.rightFragment.reset();
        if (this.this$0.act.rightFragmentAlt != null)
            this.this$0.act.rightFragmentAlt.reset();
        // Panels may be null and are skipped. 底部导航回到第一项
        UserSession.getInstance().setSelectedTab(0);
    }
}
