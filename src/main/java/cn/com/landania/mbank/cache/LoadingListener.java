package cn.com.landania.mbank.cache;

/**
 * 加载对话框的事件回调：对话框显示期间用户按返回键时调用.
 */
public interface LoadingListener {
	/**
	 * 加载中按返回键时回调（对话框不关闭）.
	 */
	public void onMessage();
}
