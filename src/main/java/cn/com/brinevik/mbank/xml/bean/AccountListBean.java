package cn.com.brinevik.mbank.xml.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户列表返回类: the card list reply (AccountListHandler): status, message and the accounts
 * (AccountItemBean).
 */
public final class AccountListBean extends BaseResultBean {

	/** 返回状态, "1" 成功 */
	private String resultCode;

	private List accountList = new ArrayList();

	@Override
	public void setSuccess(String status) {
		super.setSuccess(status);
		resultCode = status.trim();
	}

	public String getResultCode() {
		return resultCode;
	}

	public void addItem(AccountItemBean item) {
		accountList.add(item);
	}

	public List getAccountList() {
		return accountList;
	}
}
