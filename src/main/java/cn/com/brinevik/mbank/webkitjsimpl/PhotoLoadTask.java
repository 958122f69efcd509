/*
 * Sends a saved camera image's file contents to the page's "callBack" function. This happens only
 * for a logged-in user whose session phone number equals the one saved in preferences, and only
 * when the path saved under "exiantongimg" names an existing file.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.util.FileUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import android.content.Context;

class PhotoLoadTask implements Runnable {
	private final SysClientJsImpl owner;

	private final String str;

	PhotoLoadTask(SysClientJsImpl owner, String str) {
		this.owner = owner;
		this.str = str;
	}

	private static String jsString(String value) {
		return JSONObject.quote(value).replace("%", "\\u0025");
	}

	@Override
	public void run() {
		// Reset before any check, so photoName holds the string "null" even when no image is sent.
		owner.photoName = "null";
		try {
			JSONObject json;
			json = new JSONObject(str);
			String callBack = json.getString("callBack");
			String exiantongimg = owner.act.getSharedPreferences("cameraImgName",
					Context.MODE_PRIVATE).getString("exiantongimg", null);
			// 只读取当前登录手机号拍的照片，切换账号后不取前一账号的照片
			String phoneNm = owner.act.getSharedPreferences(
					"phoneSharedPreferences", Context.MODE_PRIVATE).getString("phoneNm", "hah");
			if (UserSession.getInstance().isLoggedIn() && null != phoneNm
					&& null != exiantongimg
					&& phoneNm.equals(UserSession.getInstance().getPhoneNm())) {
				File file = new File(exiantongimg);
				if (file.exists()) {
					owner.handler.sendEmptyMessage(4);
					String readFile = FileUtil.readFile(exiantongimg);
					if (null != owner.webView) {
						owner.handler.sendEmptyMessage(1);
						owner.webView.loadUrl("javascript:" + callBack + "("
								+ jsString(readFile) + ")");
					}
				}
			}
		} catch (JSONException e) {
			owner.handler.sendEmptyMessage(1);
			e.printStackTrace();
		}
	}
}
