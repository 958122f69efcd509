/*
 * Replaces the shared CommonFuncDbHandler.cachedItems with a fresh queryAll result, clearing the
 * old list first so anything still holding it sees it empty.
 */
package cn.com.landania.mbank;

import cn.com.landania.mbank.db.commonfunc.CommonFuncDbHandler;

/**
 * 清空并重新加载缓存项
 */
final class CacheResetTask implements Runnable {

    final MainActivity activity;

    CacheResetTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CommonFuncDbHandler.cachedItems.clear();
        CommonFuncDbHandler.cachedItems = CommonFuncDbHandler.queryAll();
    }

}
