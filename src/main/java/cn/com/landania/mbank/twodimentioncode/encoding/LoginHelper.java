/*
 * Static wrappers over the UserSession singleton: a login check, and storing the tag of the page
 * to open once login succeeds.
 */
package cn.com.landania.mbank.twodimentioncode.encoding;

import cn.com.brinevik.mbank.bean.UserSession;

/**
 * 扫码界面的登录判断：未登录时记下登录后要打开的页面
 */
final class LoginHelper {

	private LoginHelper() {
	}

	static boolean isLoggedIn() {
		return UserSession.getInstance().isLoggedIn();
	}

	// 登录成功后按此标记打开页面
	static void requireLogin(String page) {
		UserSession.getInstance().setSelectTag(page);
	}
}
