package cn.com.brinevik.mbank.webkitjsimpl;

import android.content.Context;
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
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(-1, -1, 1000, 8, 1);
            layoutParams.gravity = 80;
            this.owner.view.findViewById(R.id.id_111).getBackground().setAlpha(140);
            wm.addView(this.owner.view, layoutParams);
            this.owner.isLoad = true;
        } catch (Exception e) {
            AppLog.error(this.owner.tag, "异常已捕获.", e);
        }
    }
}
