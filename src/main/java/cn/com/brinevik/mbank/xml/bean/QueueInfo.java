package cn.com.brinevik.mbank.xml.bean;

/**
 * 排号刷新: the current state of one saved queue ticket, an Item of the distill-refresh reply
 * (XmlParser.parseQueueItems), in the order the tickets were sent.
 */
public class QueueInfo {

	private String id;

	/** 取号时间 dtPrintTime */
	private String printTime;

	private String iserId;

	private String orgNum;

	/** 排号状态 strStatus */
	private String status;

	/** 柜员号 strTellerNum */
	private String tellerNum;

	/** 前方等候人数 */
	private int waitNum;

	public void setId(String id) {
		this.id = id;
	}

	public String getPrintTime() {
		return printTime;
	}

	public void setPrintTime(String printTime) {
		this.printTime = printTime;
	}

	public void setIserId(String iserId) {
		this.iserId = iserId;
	}

	public void setOrgNum(String orgNum) {
		this.orgNum = orgNum;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTellerNum(String tellerNum) {
		this.tellerNum = tellerNum;
	}

	public int getWaitNum() {
		return waitNum;
	}

	public void setWaitNum(int waitNum) {
		this.waitNum = waitNum;
	}
}
