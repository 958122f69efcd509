package cn.com.landania.mbank.activity.shortmsgbank;

/**
 * 持有基金查询 second step (from AccountJiJinYuErSearchActivity, extras ACCOUNT_NO, ACCOUNT_ALIAS):
 * sends CXJJ#<last four>.
 */
public class AccountJiJinYuErDetailActivity extends ShortMsgQueryDetailActivity {

	String getQueryTitle() {
		return "持有基金查询";
	}

	String getQueryText() {
		return "账号：" + extras.getString("ACCOUNT_NO");
	}

	String getQueryAccount() {
		return extras.getString("ACCOUNT_NO");
	}

	String buildCommand(String account) {
		return "CXJJ#" + account;
	}
}
