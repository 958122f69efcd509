package cn.com.landania.mbank;

/**
 * Wraps enterMain on the given activity so it can be passed where a Runnable is expected.
 */
final class ActivityRefreshTask implements Runnable {

    final MainActivity activity;

    ActivityRefreshTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.enterMain();
    }

}
