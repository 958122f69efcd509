package cn.com.brinevik.mbank.bean;

/**
 * 一条会话cookie(名和值), 登录后从 HttpClient 的 cookie 库取出, 按主机存在 UserSession 里,
 * 再写进请求头和 WebView 的 CookieManager。
 */
public class CookieEntry {

	private String name;

	private String value;

	public CookieEntry(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
