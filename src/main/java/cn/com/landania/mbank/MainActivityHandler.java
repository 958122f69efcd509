package cn.com.landania.mbank;

import android.os.Handler;
import android.os.Message;

import cn.com.landania.mbank.prefs.GlobalConfig;

/**
 * 用于ui更新
 *
 */
final class MainActivityHandler extends Handler {

    final MainActivity activity;

    MainActivityHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Messages 1 and 2 each run their own step. Either one goes on to handleLaunchIntent only when
        // not launching and both imageCopied and hasLoaded are set.
        switch (msg.what) {
            case 0:
                activity.goMainView("", "");
                break;
            case 1:
                activity.hasLoaded = true;

                // While launching, isFirstCome is left unchanged and handleLaunchIntent is not reached.
                if (activity.mainViewStarted) {
                    return;
                }
                // 存储标识，不是首次登陆
                GlobalConfig.getInstance(activity.getApplicationContext()).putBoolean2("isFirstCome", false);

                if (activity.imageCopied && activity.hasLoaded) {
                    activity.handleLaunchIntent();
                }
                break;
            case 2:
                activity.imageCopied = true;

                if (activity.mainViewStarted) {
                    return;
                }

                // msg.obj must be a Boolean here; a null obj would fail on unboxing.
                boolean copied = ((Boolean) msg.obj).booleanValue();
                if (copied) {
                    GlobalConfig.getInstance(activity.getApplicationContext()).putBoolean2("defalut_image_copy_flag",
                            false);
                }

                if (activity.imageCopied && activity.hasLoaded) {
                    activity.handleLaunchIntent();
                }
                break;
            case 3:
                // 开始加载惠生活图片
                activity.loadHuilifeImage();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
