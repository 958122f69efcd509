/*
 * Left title-bar click handler that runs the page's clearSearchInputGoBack() script first and then
 * the owner's goBack(), in that order.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.view.View;

import cn.com.landania.mbank.AppLog;

class ClearSearchGoBackListener implements View.OnClickListener {

	private final TitleBarUpdateTask task;

	ClearSearchGoBackListener(TitleBarUpdateTask task) {
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		AppLog.debug(task.owner.tag, "回调服务器方法：javascript:clearSearchInputGoBack()");
		task.owner.webView.loadUrl("javascript:clearSearchInputGoBack()");
		task.owner.goBack();
	}

}
