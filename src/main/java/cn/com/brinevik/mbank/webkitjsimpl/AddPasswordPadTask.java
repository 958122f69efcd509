package cn.com.brinevik.mbank.webkitjsimpl;

import android.content.Context;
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
        AppLog.debug(this.owner.tag, "ispasswdload:" + this.owner.ispasswdLoad);
        try {
            WindowManager wm = (WindowManager) this.owner.ctx.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(-1, -1, 1000, 8, 1);
            layoutParams.gravity = 80;
            this.owner.passwdview.findViewById(R.id.id_121).getBackground().setAlpha(140);
            wm.addView(this.owner.passwdview, layoutParams);
        } catch (Exception e) {
            AppLog.error(this.owner.tag, "异常已捕获.", e);
        }
    }
}
