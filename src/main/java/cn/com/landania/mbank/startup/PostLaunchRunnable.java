/*
 * Delayed task posted by LaunchAppListener; it exits the whole app through AppManager using the
 * manager's stored context.
 */
package cn.com.landania.mbank.startup;

import cn.com.landania.mbank.AppManager;

final class PostLaunchRunnable implements Runnable {
    final LaunchAppListener appListener;

    PostLaunchRunnable(LaunchAppListener listener) {
        this.appListener = listener;
    }

    @Override
    public final void run() {
        AppManager.getInstance().exitApp(appListener.manager.context);
    }
}
