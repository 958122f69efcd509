/*
 * Closes the owner's keyboard; it is posted to the UI thread after a mismatch message.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

class DigitMismatchCloseTask implements Runnable {
    final DigitSubmitListener listener;

    DigitMismatchCloseTask(DigitSubmitListener outer) {
        this.listener = outer;
    }

    public void run() {
        this.listener.owner.closeKeyBoard();
    }
}
