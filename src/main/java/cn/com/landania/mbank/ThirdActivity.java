/*
 * Handles an incoming "cn.com.landania.mbank.third" intent by routing its optional "param" extra,
 * URL-encoded, to a middle page, and finishes itself on every path. If AppManager reports a
 * current activity, the encoded value goes into UrlManager.pageUrls under "middlePage" and the
 * home action is started to load it. Otherwise MainActivity is launched with a type "5" PushData
 * that carries the same encoded value.
 */
package cn.com.landania.mbank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import cn.com.landania.mbank.push.PushData;
import cn.com.brinevik.mbank.config.UrlManager;

public class ThirdActivity extends Activity {
	private final String thirdAction = "cn.com.landania.mbank.third";
	/**
	 * Set true only on the foreground path and never cleared in this class.
	 */
	public static boolean openedMiddlePage = false;  //是否在本次push进入应用时打开了中间页面

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null && thirdAction.equals(intent.getAction())) {
			String param = null;
			Bundle b = intent.getExtras();
			if (b != null) {
				param = b.getString("param");
			}
			if (AppManager.getInstance().getActivity() != null) {
				//应用在前台
				openedMiddlePage = true;
				// With no param, the stored URL is the empty string, which replaces any earlier
				// "middlePage" entry.
				String url = "";
				if(param != null) {
					url = "app/market/middlePage/01.jsp?param=@param";
					// Encoding keeps param a single query value; for example, "a&b=c" becomes
					// "a%26b%3Dc".
					url = url.replace("@param", encodeParam(param));
				}
				//将上页面参数填入到插件配置地址中
				UrlManager.pageUrls.put("middlePage", url);
				//跳转至自定义页面
				Intent middleIntent = new Intent();
				Bundle data = new Bundle();
				data.putString("load_url", "middlePage");
				middleIntent.putExtras(data);
				middleIntent.setAction("cn.com.landania.mbank.xw.action.home");
				middleIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(middleIntent);
				finish();
				return;
			}

			// 应用不在前台
			// 创建待启动页面参数的intent
			PushData pushData = new PushData();
			pushData.type = "5";
			// Encoded as on the foreground path, since JumpUtil puts it into the same middle page URL.
			pushData.content = param == null ? null : encodeParam(param);

			Intent toIntent = new Intent(this, MainActivity.class);
			toIntent.setAction(Intent.ACTION_MAIN);
			toIntent.setClassName("cn.com.landania.mbank", MainActivity.class.getName());
			toIntent.addCategory(Intent.CATEGORY_LAUNCHER);

			// 由于需要在APP端启动时根据push参数打开指定活动
			// 在此，设置的data的tag 为 push_data
			toIntent.putExtra("push_data", pushData);
			toIntent.putExtra("launch_flag", "push_data");

			toIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			startActivity(toIntent);
		}
		finish();
	}

	protected void onResume() {
		super.onResume();
	}

	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this fallback is not expected to run.
			return "";
		}
	}
}
