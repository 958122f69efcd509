/*
 * Attaches the owner's callNumview to the window manager as a full-size panel that takes no focus.
 * The panel is pinned to the bottom of the screen, and its backdrop is partly transparent.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.WindowManager;

import cn.com.landania.mbank.AppLog;

import cn.com.landania.mbank.R;
class AddCallNumViewTask implements Runnable {
    final SysClientJsImpl owner;

    AddCallNumViewTask(SysClientJsImpl c) {
        this.owner = c;
    }

    @Override
    public void run() {
        // The loaded flag is set before the attempt, so it stays true even if adding the view
        // throws.
        this.owner.iscallNumLoad = true;
        try {
            WindowManager wm = (WindowManager) this.owner.ctx.getSystemService(Context.WINDOW_SERVICE);
            // FLAG_NOT_FOCUSABLE leaves key focus with the window underneath.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
            // 80 is Gravity.BOTTOM.
            layoutParams.gravity = 80;
            // An alpha of 140 out of 255 makes the backdrop about 55 percent opaque. callNumview
            // must already be inflated, or this line throws.
            this.owner.callNumview.findViewById(R.id.id_121).getBackground().setAlpha(140);
            wm.addView(this.owner.callNumview, layoutParams);
            AppLog.debug(this.owner.tag, "callNumview:" + this.owner.iscallNumLoad);
        } catch (Exception e) {
            AppLog.error(this.owner.tag, "异常已捕获.", e);
        }
    }
}
