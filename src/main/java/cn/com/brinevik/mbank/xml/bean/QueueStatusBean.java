package cn.com.brinevik.mbank.xml.bean;

/**
 * 排号结果: the reply to a take-a-number request (XmlParser.parseTicketInfo). status "1" is a
 * ticket; otherwise message says why.
 */
public class QueueStatusBean {

	/** "1" 成功 */
	public String status;

	/** 提示信息 */
	public String message;

	/** 取号时间 dtPrintTime */
	public String printTime;

	/** 排号记录号 */
	public String id;

	/** iserID */
	public String iserId;

	/** 网点机构号 strOrgNum */
	public String orgNum;

	/** 网点ID iorgID */
	public String orgId;

	/** 排队号码 strQueueNum */
	public String queueNum;

	/** 业务标识 strSign */
	public String sign;

	/** 排号状态 strStatus */
	public String statusText;

	/** 前方等候人数 */
	public int waitNum;
}
