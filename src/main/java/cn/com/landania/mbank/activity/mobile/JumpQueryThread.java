/*
 * Background thread that runs the owner's queryUserPoints, which keeps that network call off the
 * UI thread.
 */
package cn.com.landania.mbank.activity.mobile;

final class JumpQueryThread extends Thread {
    final  MobileJumpHandler owner;

    JumpQueryThread(MobileJumpHandler owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.queryUserPoints();
    }
}
