package cn.com.brinevik.mbank.webkitjsimpl;

class ShowViewTask implements Runnable {
    final SysClientJsImpl owner;

    ShowViewTask(SysClientJsImpl c) {
        this.owner = c;
    }

    @Override
    public void run() {
        this.owner.view.setVisibility(0);
    }
}
