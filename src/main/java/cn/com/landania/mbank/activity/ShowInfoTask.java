/*
 * A Runnable that holds one tip. Running it builds a MarketingPopupHandler on the main view and
 * shows the tip as a marketing prompt.
 */
package cn.com.landania.mbank.activity;

import cn.com.brinevik.mbank.bean.AuthRequestBean;
import cn.com.brinevik.mbank.config.MarketingPopupHandler;

/**
 * 要在广告栏打开的提示页（引导页带来的 tipspage_data）：首页显示半秒后弹出营销提示。
 */
final class ShowInfoTask implements Runnable {
	final MBankMainView activity;
	final AuthRequestBean tip;

	ShowInfoTask(MBankMainView activity, AuthRequestBean tip) {
		this.activity = activity;
		this.tip = tip;
	}

	@Override
	public final void run() {
		new MarketingPopupHandler(activity).showMarketingPrompt(tip);
	}
}
