package cn.com.brinevik.mbank.views;

/**
 * [文件名称] OnRefreshListener.java
 * <p/>
 * [功能说明] 下拉刷新控件的监听器接口。
 * 
 */
public interface OnRefreshListener {
	/**
	 * [功能说明] 该方法将在下拉刷新机制被触发时调用。
	 */
	public void onRefresh();
}
