package cn.com.brinevik.mbank.webkitjsimpl;

class HideViewTask implements Runnable {
    final SysClientJsImpl owner;

    HideViewTask(SysClientJsImpl c) {
        this.owner = c;
    }

    @Override
    public void run() {
        this.owner.view.setVisibility(8);
    }
}
