/*
 * Trims the text on a background thread and routes it on the main thread. The checks run in order:
 * empty text does nothing; an http or https address opens in the app's page unless the launching
 * intent's "str" is OrderVerify in any case; anything else, including addresses when opened for
 * OrderVerify, goes to CodeResult.
 */
package cn.com.landania.mbank.twodimentioncode.encoding;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.electicorder.CodeResult;

/**
 * 处理扫到（或从相册识别出）的二维码内容：网址在客户端页面中打开，其余内容（电子回单验证码等）
 * 交给 CodeResult 显示，参数 "result"
 */
final class DecodeTask extends AsyncTask<String, Void, String> {

	final CaptureActivity activity;

	DecodeTask(CaptureActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		// Only params[0] is read; null becomes "", which onPostExecute then drops.
		return params[0] == null ? "" : params[0].trim();
	}

	@Override
	protected void onPostExecute(String text) {
		AppLog.debug("CaptureActivity", "扫描结果:" + text);
		if (TextUtils.isEmpty(text)) {
			return;
		}
		// Read from the activity's own launching intent; when absent it is null, which
		// equalsIgnoreCase treats as not OrderVerify.
		String from = activity.getIntent().getStringExtra("str");
		// 电子回单验证（OrderVerify / orderVerify）之外，网址直接打开
		if (!"OrderVerify".equalsIgnoreCase(from)
				&& (text.startsWith("http://") || text.startsWith("https://"))) {
			activity.openIntackUrl(text);
			return;
		}
		Intent intent = new Intent(activity, CodeResult.class);
		intent.putExtra("result", text);
		activity.startActivity(intent);
		// 0, 0 turns off the transition animation for the result screen.
		activity.overridePendingTransition(0, 0);
	}
}
