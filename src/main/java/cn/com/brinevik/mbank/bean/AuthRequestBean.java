/*
 * Holds one marketing promotion from a server reply: display name, banner image data, sort order,
 * upgrade flag and server signature, plus the id, URL, type and parameters it inherits. Setter and
 * getter names often differ for one field. setName feeds getMenuName, setSort feeds getOrder, and
 * setVerStatus feeds getUpgradeFlag.
 */
package cn.com.brinevik.mbank.bean;

import cn.com.landania.mbank.model.BaseData;

/**
 * 营销推广项(首页广告栏提示、营销区弹出内容): 由 XmlParser.parseMainMenuList/parseMainMenuItem
 * 从 MK_ID、MK_NAME、MK_TYPE、MK_URL、URL_PARAM… 解析, MarketingPopupHandler 验签后交给 JumpUtil。
 * 编号、地址、类型、参数、是否需登录等沿用 BaseData 的 menuId、url、type、params、needLogin。
 */
public class AuthRequestBean extends BaseData {

	/**
	 * Share settings for the promotion page, public and set directly: whether sharing is offered,
	 * and the link, title and text to share.
	 */
	public boolean needShare;

	public boolean fullScreen;

	public String shareUrl;

	public String shareTitle;

	public String shareContent;

	/** MK_NAME */
	private String name;

	private String imgName;

	private String imgSize;

	/** imgUrl */
	private String iconUrl;

	private String iconVersion;

	/** MK_SORT, 广告栏按它排序 */
	private int order;

	/** verStus, "1" 表示当前客户端版本不支持, 需要升级 */
	private String upgradeFlag = "";

	/** 服务器对推广内容的 RSA 签名 */
	private String sign;

	private String oldParam;

	private String startDate;

	private String endDate;

	private String minVersion;

	private String timestamp;

	public String getMenuName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setImgName(String imgName) {
		this.imgName = imgName;
	}

	/**
	 * This is the only writer of iconVersion, so getIconVersion returns null until an image size
	 * has been set.
	 */
	public void setImgSize(String imgSize) {
		this.imgSize = imgSize;
		// 图片大小即图片版本(IMG_SIZE), 与本地缓存图片的长度比较
		this.iconVersion = imgSize;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	/**
	 * Same effect as setIconUrl: both names write iconUrl, so whichever is called last wins.
	 */
	public void setImgUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getIconVersion() {
		return iconVersion;
	}

	public int getOrder() {
		return order;
	}

	public void setSort(int order) {
		this.order = order;
	}

	/**
	 * Returns "" rather than null until setVerStatus is called.
	 */
	public String getUpgradeFlag() {
		return upgradeFlag;
	}

	public void setVerStatus(String upgradeFlag) {
		this.upgradeFlag = upgradeFlag;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setOldParam(String oldParam) {
		this.oldParam = oldParam;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getMinVersion() {
		return minVersion;
	}

	public String getTimestamp() {
		return timestamp;
	}

	/** 登录后先向营销区(CmbcQualifyEnter)提交的数据, 即 REQ_PARAM */
	public String getRequestData() {
		return reqParam;
	}
}
