package cn.com.brinevik.mbank.callback;

import android.os.Bundle;

/**
 *
 * Handles confirm actions triggered on the callback
 *
 */
public interface ConfirmCallback {
	/**
	 * Action upon confirmation
	 *
	 * @param data 返回的数据
	 */
	public void confirm(Bundle data);
}
