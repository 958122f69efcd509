/*
 * Holds string parameters by name in one static map shared by the whole process; getParam returns
 * null for names never stored.
 */
package cn.com.brinevik.mbank.config;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面参数: 进程内按名字保存的页面地址等参数(WebViewActivity 会话超时时存放 toThirdPage)。
 */
public final class PageParams {

	public static Map<String, String> params = new HashMap<String, String>();

	public static String getParam(String key) {
		return params.get(key);
	}
}
