package cn.com.landania.mbank.msgcenter;

/**
 * 消息中心下拉刷新的监听器：RefreshableView 在用户下拉并松开后调用 onChanged()。
 */
public interface MsgCenterChangeListener {
    /**
     * 下拉刷新被触发时调用（在主线程）。
     */
    public abstract void onChanged();
}
