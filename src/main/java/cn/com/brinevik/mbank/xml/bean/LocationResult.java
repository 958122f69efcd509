package cn.com.brinevik.mbank.xml.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行机构查询结果: one page of branches / ATMs as XmlParser.parseLocations reads it (pageNo,
 * totalCount, totalPageCount and the BankLocation list). The list screens also keep one as their
 * paging state.
 */
public class LocationResult {

	/** 当前页码 */
	private int pageNo;

	/** 总条目数 */
	private int totalCount;

	/** 总页数 */
	private int totalPageCount;

	/** 银行机构列表 (BankLocation) */
	private List locations = new ArrayList();

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getTotalPageCount() {
		return totalPageCount;
	}

	public void setTotalPageCount(int totalPageCount) {
		this.totalPageCount = totalPageCount;
	}

	public List getLocations() {
		return locations;
	}
}
