package cn.com.brinevik.mbank.xml.bean;

/**
 * 账户: one Item of the card list reply (AccountListHandler): card number, opening branch, alias
 * and type.
 */
public class AccountItemBean {

	/** 卡号 ACCT_NO */
	private String acctNo;

	/** 开户行 ACCT_OPEN_BRCH */
	private String openBranch;

	/** 别名 ACCT_ALIAS */
	private String alias;

	/** 账户类型 ACCT_TYPE */
	private String type;

	public String getAcctNo() {
		return acctNo;
	}

	public void setAcctNo(String acctNo) {
		this.acctNo = acctNo;
	}

	public String getOpenBranch() {
		return openBranch;
	}

	public void setOpenBranch(String openBranch) {
		this.openBranch = openBranch;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setType(String type) {
		this.type = type;
	}
}
