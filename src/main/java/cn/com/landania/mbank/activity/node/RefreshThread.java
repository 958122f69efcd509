/*
 * Thread started by RefreshClickListener that calls NodeMessageActivity.reserveQueue with the
 * listener's activity.
 */
package cn.com.landania.mbank.activity.node;

final class RefreshThread extends Thread {
    
    final RefreshClickListener owner;

    RefreshThread(RefreshClickListener owner) {
        this.owner = owner;
    }

    public void run() {
        // reserveQueue runs on this background thread.
        NodeMessageActivity.reserveQueue(owner.activity);
    }
}
