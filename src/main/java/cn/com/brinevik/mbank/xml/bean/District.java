package cn.com.brinevik.mbank.xml.bean;

/** 二级区域(区县)设置参数: a secArea of the area tree reply (AreaListHandler), under a FirstAreaBean.
 * The reply gives a district only its names; it has no id of its own, so getId gives "".
 */
public final class District {

	/** ID */
	private String id = "";

	/** 中文名称 */
	private String nameCn = "";

	/** 英文名称 */
	private String nameEn = "";

	public final String getId() {
		return id;
	}

	public final String getNameCn() {
		return nameCn;
	}

	public final void setNameCn(String nameCn) {
		this.nameCn = nameCn;
	}

	public final String getNameEn() {
		return nameEn;
	}

	public final void setNameEn(String nameEn) {
		this.nameEn = nameEn;
	}
}
