/*
 * Holds one booking as flat fields filled by setters. List screens read the same values through
 * getters with their own names: setBookOrgName feeds getBankName, setBookCheckCode feeds getPsw,
 * and setBookSequenceNum feeds both getBookId and getBookSequenceNum. No field is derived from
 * another, so each getter returns what its setter last stored. Unset fields stay null, except
 * f0000150, which starts as "". The int kind separates the two booking types and is the value
 * SubTypeItem compares to order a list.
 */
package cn.com.brinevik.mbank.bean;

import java.util.ArrayList;

/**
 * 我的预约: one booking of the customer, either a branch queue booking (kind 0) or a large cash
 * withdrawal booking (kind 1, with the form fields 0000134…0000150). The parser and the list
 * screens name some fields differently; each name is an accessor over the one field.
 */
public class MerchantShop {

	/** 预约的排队号码 */
	private ArrayList<String> queueNums;
	/** 预约网点名称 */
	private String bookOrgName;
	/** 预约验证码 */
	private String bookCheckCode;
	/** 预约日期 */
	private String bookDate;
	/** 预约网点号 */
	private String bookOrgNum;
	/** 预约时段: hours after 8:00 */
	private String bookTimeScope;
	/** 预约流水号 */
	private String bookSequenceNum;
	/** 预约类型名称 */
	private String reserveType;
	/** 0 网点排号预约, 1 大额预约取现 */
	private int kind;
	/** 状态名称 */
	private String statusName;
	private String bookCustomerName;
	private String phoneNum;
	/** 证件号码 */
	private String keyNum;
	/** 证件类型 */
	private String keyType;
	/** 流程状态 "01".."08" */
	private String processStatus;
	/**
	 * The accessors capitalise the leading i (setIDocId, getIInputId), so search for those
	 * spellings when tracing where these values go.
	 */
	private String iDocId;
	private String iInputId;
	/** 账号 */
	private String account0000134;
	/** 金额 */
	private String amount0000135;
	private String accountDisplay;
	private String amountDisplay;
	/**
	 * Further form fields of a cash withdrawal booking, each kept as raw text and returned
	 * unchanged by its same-named getter.
	 */
	private String f0000140;
	private String f0000144;
	private String f0000145;
	private String f0000146;
	private String f0000147;
	private String f0000148;
	/** Set only for a failed booking (status 8); empty otherwise, as the page URLs carry it. */
	private String f0000150 = "";

	/**
	 * Stores the caller's list reference itself, not a copy, so later changes by the caller show
	 * through getQueueNumList. Because the parameter is a raw ArrayList, a non-String element only
	 * fails when it is read as a String.
	 */
	public void setQueueNums(ArrayList queueNums) {
		this.queueNums = queueNums;
	}

	public ArrayList<String> getQueueNumList() {
		return queueNums;
	}

	public void setBookOrgName(String bookOrgName) {
		this.bookOrgName = bookOrgName;
	}

	public String getBankName() {
		return bookOrgName;
	}

	public void setBookCheckCode(String bookCheckCode) {
		this.bookCheckCode = bookCheckCode;
	}

	public String getPsw() {
		return bookCheckCode;
	}

	public void setBookDate(String bookDate) {
		this.bookDate = bookDate;
	}

	/**
	 * getBookDate and getDate return the same field, as do getBookOrgNum and getOrgNum.
	 */
	public String getBookDate() {
		return bookDate;
	}

	public String getDate() {
		return bookDate;
	}

	public void setBookOrgNum(String bookOrgNum) {
		this.bookOrgNum = bookOrgNum;
	}

	public String getBookOrgNum() {
		return bookOrgNum;
	}

	public String getOrgNum() {
		return bookOrgNum;
	}

	public void setBookTimeScope(String bookTimeScope) {
		this.bookTimeScope = bookTimeScope;
	}

	public String getTimeScope() {
		return bookTimeScope;
	}

	public void setBookSequenceNum(String bookSequenceNum) {
		this.bookSequenceNum = bookSequenceNum;
	}

	public String getBookSequenceNum() {
		return bookSequenceNum;
	}

	public String getBookId() {
		return bookSequenceNum;
	}

	public void setReserveType(String reserveType) {
		this.reserveType = reserveType;
	}

	public String getServiceType() {
		return reserveType;
	}

	/**
	 * Only 0 or 1 are described for kind. SubTypeItem subtracts two kinds, so a queue booking (0)
	 * against a cash booking (1) gives -1 and the queue booking sorts first.
	 */
	public void setKind(int kind) {
		this.kind = kind;
	}

	/**
	 * Despite its name, this returns kind, not reserveType; getServiceName returns the type name.
	 */
	public int getType() {
		return kind;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public String getStatus() {
		return statusName;
	}

	public void setBookCustomerName(String bookCustomerName) {
		this.bookCustomerName = bookCustomerName;
	}

	public String getBookCustomerName() {
		return bookCustomerName;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setKeyNum(String keyNum) {
		this.keyNum = keyNum;
	}

	public String getKeyNum() {
		return keyNum;
	}

	public void setKeyType(String keyType) {
		this.keyType = keyType;
	}

	public String getKeyType() {
		return keyType;
	}

	public void setProcessStatus(String processStatus) {
		this.processStatus = processStatus;
	}

	public String getProcessStatus() {
		return processStatus;
	}

	public void setIDocId(String iDocId) {
		this.iDocId = iDocId;
	}

	public String getIDocId() {
		return iDocId;
	}

	public void setIInputId(String iInputId) {
		this.iInputId = iInputId;
	}

	public String getIInputId() {
		return iInputId;
	}

	public void setAccount0000134(String account0000134) {
		this.account0000134 = account0000134;
	}

	public String getAccount0000134() {
		return account0000134;
	}

	public void setAmount0000135(String amount0000135) {
		this.amount0000135 = amount0000135;
	}

	public String getAmount0000135() {
		return amount0000135;
	}

	public void setAccountDisplay(String accountDisplay) {
		this.accountDisplay = accountDisplay;
	}

	public void setAmountDisplay(String amountDisplay) {
		this.amountDisplay = amountDisplay;
	}

	public void setF0000140(String f0000140) {
		this.f0000140 = f0000140;
	}

	public String getF0000140() {
		return f0000140;
	}

	public void setF0000144(String f0000144) {
		this.f0000144 = f0000144;
	}

	public String getF0000144() {
		return f0000144;
	}

	public void setF0000145(String f0000145) {
		this.f0000145 = f0000145;
	}

	public String getF0000145() {
		return f0000145;
	}

	public void setF0000146(String f0000146) {
		this.f0000146 = f0000146;
	}

	public String getF0000146() {
		return f0000146;
	}

	public void setF0000147(String f0000147) {
		this.f0000147 = f0000147;
	}

	public String getF0000147() {
		return f0000147;
	}

	public void setF0000148(String f0000148) {
		this.f0000148 = f0000148;
	}

	public String getF0000148() {
		return f0000148;
	}

	/**
	 * Overwrites the "" default. A null passed here is returned as null by getF0000150.
	 */
	public void setF0000150(String f0000150) {
		this.f0000150 = f0000150;
	}

	public String getF0000150() {
		return f0000150;
	}
}
