/*
 * Validates the login form when the login button is pressed and, if every check passes, starts the
 * cipher key step. Checks run in a fixed order and the first failure returns, either shaking the
 * offending row or posting an alert. The order is phone, password length, password pattern, and
 * then the captcha only when its field is visible. Before the cipher key is fetched, a version
 * check runs when the session has not yet been checked, and LoginCallbackImpl resumes the flow
 * afterwards.
 */
package cn.com.landania.mbank.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.startup.VersionUpdateManager;
import cn.com.brinevik.mbank.bean.UserSession;

import org.apache.commons.lang.StringUtils;

final class LoginClickListener implements View.OnClickListener {
		final LoginController loginPage;

		LoginClickListener(LoginController loginPage) {
			this.loginPage = loginPage;
		}

		@Override
		public void onClick(View v) {
			AppLog.info(loginPage.logTag, "进行登录验证");
			// A field containing '*' holds the masked number that init shows, e.g. 138****5678, so
			// the real number is read back from the saved UserNos preference.
			if (loginPage.phoneInput.getText().toString().trim().contains("*")) {
				if (loginPage.loginPrefs != null) {
					loginPage.telephone = loginPage.loginPrefs.getString(
							"UserNos", "");
				}
			} else {
				loginPage.telephone = loginPage.phoneInput.getText().toString()
						.trim();
			}
			loginPage.captchaCode = loginPage.captchaInput.getText().toString()
					.trim();

			// The user number is stored in the session before validation, so a rejected entry is
			// still recorded there.
			loginPage.userNo = loginPage.telephone;
			loginPage.userSession.setUserNo(loginPage.userNo);
			if (StringUtils.isBlank(loginPage.telephone)) {
				loginPage.phoneLayout.startAnimation(loginPage.shakeAnimation);
				return;
			}
			// The number must be eleven digits with a non-zero first digit, e.g. 13812345678
			// passes and 03812345678 fails.
			if (!loginPage.telephone.matches("[1-9][0-9]{10}")) {
				loginPage.uiHandler.post(new ShowAlertHelperRunnable(loginPage,
						"请输入正确的手机号!"));
				return;
			}
			int pwLength = loginPage.passwordInput.getOutput3();
			if (pwLength <= 0) {
				loginPage.passwordLayout
						.startAnimation(loginPage.shakeAnimation);
				return;
			}
			// checkMatch applies the 6 to 20 alphanumeric match pattern set in init.
			if (!loginPage.passwordInput.checkMatch()) {
				loginPage.uiHandler.post(new ShowAlertRunnable(loginPage,
						"密码不能小于6位,请核对后重新输入!"));
				return;
			}
			if (loginPage.captchaInput.isShown()) {
				if (StringUtils.isBlank(loginPage.captchaCode)) {
					loginPage.uiHandler.post(new ShowAlertRunnable(loginPage,
							"请输入验证码!"));
					return;
				}
				if (!loginPage.captchaCode.matches("[0-9a-zA-Z]{4}")) {
					loginPage.uiHandler.post(new ShowAlertRunnable(loginPage,
							"请输入正确的验证码!"));
					return;
				}
			}
			InputMethodManager inputMethodManager = (InputMethodManager) loginPage.activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (loginPage.activity.getCurrentFocus() != null) {
				inputMethodManager.hideSoftInputFromWindow(
						loginPage.activity.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			loginPage.passwordInput.clearFocus();
			if (UserSession.getInstance().isVersionChecked()) {
				loginPage.activity.showLoading();
				loginPage.fetchCipherKey();
			}else{
				loginPage.activity.showLoading();
				// 增加 版本检测 和更新
				VersionUpdateManager versionUpdateManager = new VersionUpdateManager(
						loginPage.activity);
				versionUpdateManager.checkVersionQuietly();
				VersionUpdateManager.callback = new LoginCallbackImpl(this);
			}
			
		}

	}
