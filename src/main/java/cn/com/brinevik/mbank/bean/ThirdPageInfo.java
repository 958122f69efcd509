/*
 * Records one page URL, set once in the constructor and never changed.
 */
package cn.com.brinevik.mbank.bean;

/**
 * 打开过的第三方(http)页面的记录。
 */
public class ThirdPageInfo {

	private String url;

	public ThirdPageInfo(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
