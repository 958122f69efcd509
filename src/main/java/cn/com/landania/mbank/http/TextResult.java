/*
 * HttpResult that also carries the response body as text; text stays null until setText is called.
 */
package cn.com.landania.mbank.http;

/**
 * TEXT结果
 *
 */
public final class TextResult extends HttpResult {
	private String text = null;
	
	public final void setText(String value) {
		text = value;
	}
	
	public final String getText() {
		return text;
	}

}
