/*
 * A Runnable that holds one load-page item. Running it passes the item and the main view to a new
 * JumpUtil's handleAction, and the code that posts it sets any delay.
 */
package cn.com.landania.mbank.activity;

import cn.com.brinevik.mbank.config.JumpUtil;
import cn.com.brinevik.mbank.xml.bean.LoadMerchentBean;

/**
 * 要在广告栏打开的启动页内容：首页显示半秒后按它的动作打开。
 */
final class MerchantTask implements Runnable {
	final MBankMainView activity;
	final LoadMerchentBean loadPageData;

	MerchantTask(MBankMainView activity, LoadMerchentBean loadPageData) {
		this.activity = activity;
		this.loadPageData = loadPageData;
	}

	@Override
	public final void run() {
		new JumpUtil().handleAction(activity, loadPageData);
	}
}
