/*
 * Parses the request with XmlParser.parseMainMenuItem and stores the bean as the session's auth
 * request before opening MBankMainView with the "tipspage_data" extra. A null parse changes
 * nothing and opens nothing.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.content.Intent;

import cn.com.landania.mbank.activity.MBankMainView;
import cn.com.brinevik.mbank.bean.AuthRequestBean;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.xml.bean.XmlParser;

class TipsPageTask implements Runnable {
	private final SysClientJsImpl owner;
	private final String strJson;

	TipsPageTask(SysClientJsImpl owner, String strJson) {
		this.owner = owner;
		this.strJson = strJson;
	}

	@Override
	public void run() {
		AuthRequestBean bean = XmlParser.parseMainMenuItem(strJson);
		if (null != bean) {
			UserSession.getInstance().setAuthRequest(bean);
			Intent intent = new Intent(owner.act,
					MBankMainView.class);
			intent.putExtra("tipspage_data", "tipspage_data");
			owner.act.startActivity(intent);
		}
	}
}
