package cn.com.brinevik.mbank.xml.bean;

import java.util.ArrayList;
import java.util.List;

/** 一级区域设置参数
 */
public final class FirstAreaBean {

	/** ID */
	private String id = "";

	/** 中文名称 */
	private String nameCn = "";

	/** 英文名称 */
	private String nameEn = "";
	
	/**
	 * Package-private and created in the constructor, so it is never null. addSecondArea appends
	 * in call order without checks, and getSecondAreas returns this list itself. The string fields
	 * start as "" rather than null.
	 */
	List secondAreas;

	/** 构造函数
	 */
	public FirstAreaBean() {
		secondAreas = new ArrayList();
	}

	/** 获取ID
	 * @return ID
	 */
	public final String getId() {
		return id;
	}

	public final void addSecondArea(District area){
		secondAreas.add(area);
	}
	/** 设置ID
	 * @param id ID
	 */
	public final void setId(String id) {
		this.id = id;
	}

	/** 获取中文名称
	 * @return 中文名称
	 */
	public final String getNameCn() {
		return nameCn;
	}

	/** 设置中文名称
	 * @param nameCn 中文名称
	 */
	public final void setNameCn(String nameCn) {
		this.nameCn = nameCn;
	}

	/** 设置英文名称
	 * @param nameEn 英文名称
	 */
	public final void setNameEn(String nameEn) {
		this.nameEn = nameEn;
	}

	public final List getSecondAreas() {
		return secondAreas;
	}
}
