/*
 * Runnable that hides ChangeSkinActivity's loading layout. Because it touches a view, it has to
 * run on the UI thread.
 */
package cn.com.landania.mbank.activity;

import android.view.View;

/**
 * 隐藏ChangeSkinActivity界面的加载进度条
 */
final class HideProgressTask implements Runnable {
    final ChangeSkinActivity activity;

    HideProgressTask(ChangeSkinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
