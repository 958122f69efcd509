/*
 * Same steps as LoginPanelResetTask: it resets rightFragment, then rightFragmentAlt, then sets the
 * shared UserSession's selected tab to index 0, so either task gives the same result.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.brinevik.mbank.bean.UserSession;

/**
 * 系统客户端
 */
class LoginPanelResetTask2 implements Runnable
{
    final SysClientJsImpl owner;

    LoginPanelResetTask2(SysClientJsImpl owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        if (this.owner.act.rightFragment != null)
            this.owner.act.rightFragment.reset();
        if (this.owner.act.rightFragmentAlt != null)
            this.owner.act.rightFragmentAlt.reset();
        // Panels may be null and are skipped. 底部导航回到第一项
        UserSession.getInstance().setSelectedTab(0);
    }
}
