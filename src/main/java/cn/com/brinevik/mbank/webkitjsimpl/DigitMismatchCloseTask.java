package cn.com.brinevik.mbank.webkitjsimpl;

class DigitMismatchCloseTask implements Runnable {
    final DigitSubmitListener this$1;

    DigitMismatchCloseTask(DigitSubmitListener outer) {
        this.this$1 = outer;
    }

    public void run() {
        this.this$1.this$0.closeKeyBoard();
    }
}
