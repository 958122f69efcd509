/*
 * Handles what 0 by opening loginPage.redirectUrl in an ACTION_VIEW activity and then exiting the
 * app through AppManager. Every message, including 0, is also passed to the base Handler.
 */
package cn.com.landania.mbank.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import cn.com.landania.mbank.AppManager;

final class LoginMessageHandler extends Handler {
		final LoginController loginPage;
		
		LoginMessageHandler(LoginController loginPage) {
			this.loginPage = loginPage;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Uri uri = Uri.parse(loginPage.redirectUrl);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				loginPage.activity.startActivityForResult(intent, 0);
				AppManager.getInstance().exitApp(loginPage.activity.getApplicationContext());
				break;
			}
			super.handleMessage(msg);
		}
	}
