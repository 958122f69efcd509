/*
 * Attaches the owner's passwdview as a full-size panel at the bottom of the window. The panel does
 * not take focus, and its backdrop is set to alpha 140 out of 255.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.WindowManager;

import cn.com.landania.mbank.AppLog;

import cn.com.landania.mbank.R;
class AddPasswordPadTask implements Runnable {
    final SysClientJsImpl owner;

    AddPasswordPadTask(SysClientJsImpl c) {
        this.owner = c;
    }

    @Override
    public void run() {
        // Logs the current ispasswdLoad value; this task reads the flag but does not change it.
        AppLog.debug(this.owner.tag, "ispasswdload:" + this.owner.ispasswdLoad);
        try {
            WindowManager wm = (WindowManager) this.owner.ctx.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
            // 80 is Gravity.BOTTOM, which anchors the panel to the bottom edge.
            layoutParams.gravity = 80;
            // passwdview must have been inflated first. A null view throws here and lands in the
            // catch below, which only logs it.
            this.owner.passwdview.findViewById(R.id.id_121).getBackground().setAlpha(140);
            wm.addView(this.owner.passwdview, layoutParams);
        } catch (Exception e) {
            AppLog.error(this.owner.tag, "异常已捕获.", e);
        }
    }
}
