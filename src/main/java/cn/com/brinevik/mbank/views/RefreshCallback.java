package cn.com.brinevik.mbank.views;

/**
 * 自定义滑动下拉、松开刷新的监听回调类
 */
public abstract interface RefreshCallback {
}
