/*
 * Runnable that LeftMenuHandler posts two seconds after an empty menu reload; it reloads again
 * and, if still empty, sends message 5 to restart the cycle.
 */
package cn.com.landania.mbank.example.slidingmenu;

/**
 * 延迟加载任务
 */
final class DelayedReloadTask implements Runnable {
    final LeftMenuHandler handler;

    DelayedReloadTask(LeftMenuHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        // 加载菜单
        handler.fragment.reloadMenu();
        // A non-empty menu list ends the retry loop here.
        if (handler.fragment.menuItems.size() > 0) {
            return;
        }
        handler.fragment.uiHandler.sendEmptyMessage(5);
    }

}
