package cn.com.brinevik.mbank.webkitjsimpl;

class DigitSubmitCloseTask implements Runnable {
    final DigitSubmitListener this$1;

    DigitSubmitCloseTask(DigitSubmitListener outer) {
        this.this$1 = outer;
    }

    public void run() {
        this.this$1.this$0.closeKeyBoard();
    }
}
