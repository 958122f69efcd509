package cn.com.brinevik.mbank.xml.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 网点排号信息: a branch's queue state and its services (XmlParser.parseOrgInfo): normal services
 * in serviceList, VIP services in vipServiceList (ServiceInfo).
 */
public class OrgInfo {

	public String orgId;

	public String orgNum;

	/** 网点状态: 空、"null"、"0" 为不提供排号 */
	public String orgState;

	public String size;

	public String type;

	public String vipSize;

	/** 普通业务 */
	public List serviceList = new ArrayList();

	/** 贵宾业务 */
	public List vipServiceList = new ArrayList();

	public String getOrgId() {
		return orgId;
	}

	public String getOrgState() {
		return orgState;
	}
}
