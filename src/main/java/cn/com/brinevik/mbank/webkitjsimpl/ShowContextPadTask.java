/*
 * Shows the context pad. owner.contentPad builds its buttons from contextPadConfig, then
 * owner.contextview is added through the WindowManager as a full-size application panel window.
 * owner.iscontextLoad is set only when both steps succeed. Any exception is logged and leaves the
 * flag unchanged.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.graphics.PixelFormat;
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

    ShowContextPadTask(SysClientJsImpl owner, String contextPadConfig)
    {
        this.owner = owner;
        this.contextPadConfig = contextPadConfig;
    }

    @Override
    public void run()
    {
        try
        {
            this.owner.contentPad.showButtons(this.contextPadConfig);
            WindowManager windowManager = (WindowManager)this.owner.ctx.getSystemService("window");

            // FLAG_NOT_FOCUSABLE leaves key input with the window beneath. RGBA_8888 allows a
            // translucent background.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
            // 81 is Gravity.BOTTOM (80) | Gravity.CENTER_HORIZONTAL (1).
            layoutParams.gravity = 81;

            // An alpha of 140 out of 255 makes the id_10d background partly transparent.
            this.owner.contextview.findViewById(R.id.id_10d).getBackground().setAlpha(140);
            windowManager.addView(this.owner.contextview, layoutParams);
            this.owner.iscontextLoad = true;
        }
        catch (Exception e)
        {
            AppLog.error(this.owner.tag, "系统出错.", e);
        }
        // Runs on both paths, so the log shows whether the pad was added.
        AppLog.info(this.owner.tag, this.owner.iscontextLoad + ",上下文加载ok.");
    }
}
