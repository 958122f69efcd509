package cn.com.brinevik.mbank.bean;

/**
 * 客户账户: one account of the reply to a booking's service list, offered as the card of a VIP
 * queue number.
 */
public class PagedList {

	/** 账号 */
	public String accountNo;
	/** 开户子行号 */
	public String openSubBranch;
	/** 账号别名 */
	public String accountAlias;
	/** 账户名称 */
	public String accountName;
	/** 开户行号 */
	public String openBranch;
	/** 账号排序信息 */
	public String accountSort;
	/** 账号类型 */
	public String accountType;
}
