/*
 * Closes the owner's keyboard; it is posted to the UI thread after a successful submit, before the
 * result.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

class DigitSubmitCloseTask implements Runnable {
    final DigitSubmitListener listener;

    DigitSubmitCloseTask(DigitSubmitListener outer) {
        this.listener = outer;
    }

    public void run() {
        this.listener.owner.closeKeyBoard();
    }
}
