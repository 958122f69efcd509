/*
 * Sleeps 1500 ms on its own thread, then posts message 2 to holidayHandler, which starts the
 * default welcome page unless the holiday reply came first. An interrupt skips the message.
 */
package cn.com.landania.mbank;

/**
 * 等待1500ms后发送请求超时消息
 */
final class SplashDelayThread extends Thread {

    final MainActivity activity;

    SplashDelayThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(1500);
            activity.holidayHandler.sendEmptyMessage(2);
            AppLog.debug("MainActivity", "登录界面:请求时间用了1000ms");
        } catch (InterruptedException e) {
            AppLog.logException("MainActivity", e.getMessage(), e);
        }
    }

}
