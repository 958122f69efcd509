package cn.com.landania.mbank.activity.shortmsgbank;

/**
 * 账户明细查询 second step (from AccountDetailSearchActivity, extras START_DATE, END_DATE as
 * yyyyMMdd, ACCOUNT_NO, ACCOUNT_ALIAS): sends CXMX#<last four>#<start>#<end>.
 */
public class AccountDetailActivity extends ShortMsgQueryDetailActivity {

	String getQueryTitle() {
		return "账户明细查询";
	}

	String getQueryText() {
		return "账号：" + extras.getString("ACCOUNT_NO")
				+ "\n起始日期：" + extras.getString("START_DATE")
				+ "\n截止日期：" + extras.getString("END_DATE");
	}

	String getQueryAccount() {
		return extras.getString("ACCOUNT_NO");
	}

	String buildCommand(String account) {
		return "CXMX#" + account + "#" + extras.getString("START_DATE") + "#"
				+ extras.getString("END_DATE");
	}
}
