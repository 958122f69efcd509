package cn.com.brinevik.mbank.xml.bean;

import java.util.ArrayList;
import java.util.List;

/** 主区域设置参数
 */
public final class PrimaryAreaBean {

	/** ID */
	private String id = "";

	/** 中文名称 */
	private String nameCn = "";

	/** 英文名称 */
	private String nameEn = "";
	
	/**
	 * Created in the constructor, so it is never null. addFirstArea appends in call order without
	 * checks, and getFirstAreas returns this list itself. The string fields start as "" rather
	 * than null.
	 */
	private List firstAreas;

	/** 构造函数
	 */
	public PrimaryAreaBean() {
		firstAreas = new ArrayList();
	}

	/** 获取ID
	 * @return ID
	 */
	public final String getId() {
		return id;
	}

	public final void addFirstArea(FirstAreaBean area){
		firstAreas.add(area);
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

	public final List getFirstAreas() {
		return firstAreas;
	}
}
