package cn.com.brinevik.mbank.bean;

/**
 * 我的排号: a queue ticket taken at a branch, kept on the device (CommonUtil.saveQueueNumber) and
 * refreshed from the server. It is also the row the queue list reads as a QueueItem.
 */
public class QueueItem2 extends QueueItem {

	public String nodeName;
	/** 前方人数 as the take-number reply gives it */
	public String aheadCount;
	public String branchName;
	public String branchId;
	public String remark;
	/** 排号流水号 */
	public String serialNo;
	public String queueDate;
	public String orgNum;
	public String id;
	public String itemId;
	/** 打印时间 yyyy-MM-dd HH:mm:ss.S */
	public String printTime;
	public String userId;
	public String iserId;
	public String userName;
	public String phone;
	public String queueTime;
	public int waitCount;
	public int waitingCount;
	public String queueState;
}
