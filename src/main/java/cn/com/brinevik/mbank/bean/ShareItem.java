package cn.com.brinevik.mbank.bean;

/**
 * 分享渠道: one entry of the page's sharePanelData, an id SH001–SH007 and the URL (callback) to
 * share through it.
 */
public class ShareItem {

	private String id;
	private String callback;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setCallback(String callback) {
		this.callback = callback;
	}

	public String getUrl() {
		return callback;
	}
}
