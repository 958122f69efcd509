package cn.com.brinevik.mbank.webkitjsimpl;

class ShowCallNumViewTask implements Runnable {
    final SysClientJsImpl owner;

    ShowCallNumViewTask(SysClientJsImpl c) {
        this.owner = c;
    }

    @Override
    public void run() {
        this.owner.callNumview.setVisibility(0);
    }
}
