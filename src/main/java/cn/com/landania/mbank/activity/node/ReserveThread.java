/*
 * Thread that runs queryBankInfo on the activity of its owning ReserveClickListener.
 */
package cn.com.landania.mbank.activity.node;

final class ReserveThread extends Thread {
    
    final ReserveClickListener owner;

    ReserveThread(ReserveClickListener owner) {
        this.owner = owner;
    }

    public void run() {
        owner.activity.queryBankInfo();
    }
}
