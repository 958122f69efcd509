/*
 * Attaches the owner's digit pad view over the activity window as a full-size, bottom-anchored
 * panel that takes no focus, then records that it is loaded.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.WindowManager;

import cn.com.landania.mbank.AppLog;

import cn.com.landania.mbank.R;
class AddFakeViewTask implements Runnable {
    final SysClientJsImpl owner;

    AddFakeViewTask(SysClientJsImpl c) {
        this.owner = c;
    }

    @Override
    public void run() {
        try {
            WindowManager wm = (WindowManager) this.owner.ctx.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
            layoutParams.gravity = 80;
            // Sets the backdrop of the id_111 child to alpha 140 out of 255 before the view is
            // attached.
            this.owner.view.findViewById(R.id.id_111).getBackground().setAlpha(140);
            wm.addView(this.owner.view, layoutParams);
            // isLoad is set only after addView returns, so it stays false when attaching fails.
            this.owner.isLoad = true;
        } catch (Exception e) {
            // Exceptions are logged and not rethrown.
            AppLog.error(this.owner.tag, "异常已捕获.", e);
        }
    }
}
