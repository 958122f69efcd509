/*
 * Runs the post-launch work once per process, guarded by a static flag.
 */
package cn.com.landania.mbank.startup;

import android.content.Context;

/**
 * 启动完成：进入首页时调用。每个进程只做一次启动后的工作——开始加载远程资源包（ResourceLoader.start2）。
 * 必须在有 Looper 的线程（主线程）上调用，因为 ResourceLoader 的 Handler 建在当前线程上。
 */
public final class LaunchCompleter {
    private static boolean completed;

    private final Context context;

    public LaunchCompleter(Context context) {
        this.context = context;
    }

    public void complete() {
        // The class lock makes concurrent callers see the flag one at a time, so only the first
        // goes on.
        synchronized (LaunchCompleter.class) {
            if (completed) {
                return;
            }
            // The flag is set before start2, so a failing start2 is not tried again.
            completed = true;
        }
        // Called outside the lock, so a slow start2 does not block other callers.
        new ResourceLoader(context).start2();
    }
}
