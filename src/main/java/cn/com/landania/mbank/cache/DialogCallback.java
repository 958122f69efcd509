package cn.com.landania.mbank.cache;

/**
 * 按钮事件回调方法.
 */
public interface DialogCallback {
	/**
	 * 点击确定后回调.
	 */
	public void positiveClick();
	
	/**
	 * 点击取消后回调.
	 */
	public void negativeClick();
}
