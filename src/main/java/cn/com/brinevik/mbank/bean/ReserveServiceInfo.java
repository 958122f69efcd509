package cn.com.brinevik.mbank.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约转排号的业务: a service a booking can be turned into a queue number for. The customer's
 * cards from the same reply are kept statically for the VIP card choice.
 */
public class ReserveServiceInfo {

	/** 客户的账户列表 (PagedList) of the last service-list reply */
	private static List<PagedList> cardList = new ArrayList<PagedList>();

	private String serviceId;
	private String serviceName;
	/** 等候人数 */
	private String waitNum;
	private String strSign;
	private boolean vip;

	public static void setAccountList(List accountList) {
		cardList = accountList;
	}

	public static List<PagedList> getCardList() {
		return cardList;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setWaitNum(String waitNum) {
		this.waitNum = waitNum;
	}

	public String getWaitCount() {
		return waitNum;
	}

	public String getStrSign() {
		return strSign;
	}

	public void setStrSign(String strSign) {
		this.strSign = strSign;
	}

	/** VIP业务 */
	public void setVip() {
		this.vip = true;
	}

	public boolean isVip() {
		return vip;
	}
}
