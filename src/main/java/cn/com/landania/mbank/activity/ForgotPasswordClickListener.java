/*
 * Builds the forgot-password page URL from a template and opens it in the home screen. The
 * template stored under wangjimima has its @DeviceType and @DeviceInfo placeholders filled, and
 * the result is saved under wangjimimaTemp. The started screen receives only that key as load_url,
 * so the put must happen before startActivity.
 */
package cn.com.landania.mbank.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.UrlManager;

import java.net.URLEncoder;

final class ForgotPasswordClickListener implements View.OnClickListener {

		private final LoginController loginPage;

		ForgotPasswordClickListener(LoginController loginPage) {
			this.loginPage = loginPage;
		}

		@Override
		public void onClick(View view) {

			UserSession session = UserSession.getInstance();
			session.setReturnPage(session.getTargetPage());
			String password = (String) UrlManager.pageUrls.get("wangjimima");
			password = password.replace("@DeviceType",
					AppConfig2.publicExponent);
			// The device digest is URL-encoded with the platform default charset before it is
			// substituted.
			password = password.replace("@DeviceInfo",
					URLEncoder.encode(loginPage.deviceDigest));
			Intent intent = new Intent();
			intent.setAction("cn.com.landania.mbank.xw.action.home");
			Bundle bundle = new Bundle();
			bundle.putString("action_url", null);
			bundle.putString("load_url", "wangjimimaTemp");
			bundle.putString("busiId", "");
			UrlManager.pageUrls.put("wangjimimaTemp", password);
			intent.putExtras(bundle);
			loginPage.activity.startActivity(intent);
			loginPage.activity.overridePendingTransition(0, 0);
		}

	}
