package cn.com.brinevik.mbank.xml.bean;

/**
 * 排号业务: one service of a branch's queue (XmlParser.parseOrgInfo), a row of the queue screen.
 */
public class ServiceInfo {

	private boolean vip;

	private String serviceId;

	private String serviceName;

	/** 业务标识 strSign */
	private String sign;

	/** 等候人数 */
	private int waitNum;

	public boolean isVip() {
		return vip;
	}

	public void setVip(boolean vip) {
		this.vip = vip;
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

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public int getWaitNum() {
		return waitNum;
	}

	public void setWaitNum(int waitNum) {
		this.waitNum = waitNum;
	}
}
