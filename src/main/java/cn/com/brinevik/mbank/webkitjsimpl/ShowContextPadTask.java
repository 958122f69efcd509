package cn.com.brinevik.mbank.webkitjsimpl;

import android.view.WindowManager;

import cn.com.landania.mbank.AppLog;

import cn.com.landania.mbank.R;
/**
 * 系统客户端
 */
class ShowContextPadTask implements Runnable
{
    final SysClientJsImpl owner;
    final String contextPadConfig;

    ShowContextPadTask(SysClientJsImpl paramSysClientJsImpl, String paramString)
    {
        this.owner = paramSysClientJsImpl;
        this.contextPadConfig = paramString;
    }

    @Override
    public void run()
    {
        try
        {
            this.owner.contentPad.showButtons(this.contextPadConfig);
            WindowManager localWindowManager = (WindowManager)this.owner.ctx.getSystemService("window");

            // -1 makes the window match its parent in both width and height.
            WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams(-1, -1, 1000, 8, 1);
            // 81 is BOTTOM (80) | CENTER_HORIZONTAL (1).
            localLayoutParams.gravity = 81;

            // Alpha runs from 0 to 255, so 140 leaves the background about 55% opaque.
            this.owner.contextview.findViewById(R.id.id_10d).getBackground().setAlpha(140);
            localWindowManager.addView(this.owner.contextview, localLayoutParams);
            // Set only after addView succeeds. On any exception it keeps its prior value, which
            // the log line reports.
            this.owner.iscontextLoad = true;
        }
        catch (Exception localException)
        {
            AppLog.error(this.owner.tag, "系统出错.", localException);
        }
        AppLog.info(this.owner.tag, this.owner.iscontextLoad + ",上下文加载ok.");
    }
}
