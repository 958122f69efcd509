/*
 * Left title-bar click handler driven by its TitleBarUpdateTask's flags. With isMarketGoBack set
 * and web history to return to, it steps back in the web view; otherwise toHome decides the exit
 * path.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.view.View;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.bean.UserSession;

class TitleGoBackListener implements View.OnClickListener {
	
	private final TitleBarUpdateTask task;

	TitleGoBackListener(TitleBarUpdateTask task) {
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		
		//市场行情特殊匹配
		if (task.isMarketGoBack && task.owner.webView.canGoBack()) {
				AppLog.debug(task.owner.tag, "商城webview goback");
				task.owner.webView.goBack();
				return;
			}

			if (task.toHome) {
				AppLog.debug(task.owner.tag, "返回到主页面");
				int loginType = UserSession.getInstance().getLoginType();
				// Login types 1 and 2 simply go back; any other type clears the ticket and the
				// session, saves it, and finishes the activity.
				if (1 == loginType
						|| 2 == loginType) {
					task.owner.goBack();
				} else {
					UserSession.getInstance().setTicket(null);
					UserSession.getInstance().clear();
					UserSession.getInstance().save();
					task.owner.act.finish();
				}
			} else {
				task.owner.goBack();
			}

		
		
	}

}
