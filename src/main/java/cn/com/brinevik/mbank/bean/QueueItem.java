package cn.com.brinevik.mbank.bean;

/**
 * 网点排号: the service chosen for a queue number and, in the card list of a VIP request, one of
 * the customer's cards. The public fields are the queue ticket as the "my queue numbers" list shows
 * it; QueueItem2 adds the rest of the ticket.
 */
public class QueueItem {

	/** 网点名称 */
	public String name;
	/** 业务名称 */
	public String serviceName;
	/** 排号时间 */
	public String detailTime;
	/** 前方等候人数 */
	public int waitNum;
	/** 排队号码 */
	public String queueNum;
	/** "0" 排号中, "1" 已过期 */
	public String state;
	/** 排号申请返回状态, "1" success */
	public String status;

	private String serviceId;
	private String strSign;
	private boolean vip;
	/** card of a VIP request: card number, and its opening bank (accountType) */
	private String accountInfo;
	private String accountType;

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getStrSign() {
		return strSign;
	}

	public void setStrSign(String strSign) {
		this.strSign = strSign;
	}

	public void setVip(boolean vip) {
		this.vip = vip;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setAccountInfo(String accountInfo) {
		this.accountInfo = accountInfo;
	}

	public String getCardNo() {
		return accountInfo;
	}

	public String getCardNum() {
		return accountInfo;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getCustBank() {
		return accountType;
	}
}
