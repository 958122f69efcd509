/*
 * Continues a login after a quiet version check: success goes on to fetch the cipher key, and
 * failure only dismisses the loading indicator the click handler showed.
 */
package cn.com.landania.mbank.activity;

import cn.com.landania.mbank.startup.LoadResultListener;

/**
 * 版本检测的成功失败的回调方法
 */
final class LoginCallbackImpl implements LoadResultListener {
		final LoginClickListener clickListener;

		LoginCallbackImpl(LoginClickListener clickListener) {
			this.clickListener = clickListener;
		}

		@Override
		public void onLoaded() {
			clickListener.loginPage.fetchCipherKey();
		}

		@Override
		public void onFailed() {
			clickListener.loginPage.activity.dismissLoading();
		}
	}
