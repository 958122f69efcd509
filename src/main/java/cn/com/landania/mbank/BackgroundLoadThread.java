package cn.com.landania.mbank;

/**
 * Runs activateClient on the activity on a separate thread.
 */
final class BackgroundLoadThread extends Thread {

    final MainActivity activity;

    BackgroundLoadThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.activateClient();
    }

}
