/*
 * Result bean for an area list reply, holding top-level areas in the order AreaListHandler adds
 * them.
 */
package cn.com.brinevik.mbank.xml.bean;

import java.util.ArrayList;
import java.util.List;

/** 区域列表返回类
 */
public final class AreaListBean extends BaseResultBean {

	/** 下级区域列表 */
	private List firstAreas;
	
	private List primaryAreas;

	public AreaListBean() {
		firstAreas = new ArrayList();
		primaryAreas = new ArrayList();
	}

	/** 获取下级区域设置
	 * @return 当前设置的下级区域
	 */
	public final List getFirstAreas() {
		return firstAreas;
	}

	public final void addPrimaryArea(PrimaryAreaBean area){
		primaryAreas.add(area);
	}

	/**
	 * Returns the live list, so changes made by the caller show in this bean.
	 */
	public final List getPrimaryAreas(){
		return primaryAreas;
	}
}
