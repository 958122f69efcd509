package cn.com.landania.mbank.activity.shortmsgbank;

/**
 * 账户余额查询 second step (from AccountYuErSearchActivity, extras ACCOUNT_NO, ACCOUNT_ALIAS): sends
 * CXYE#<last four>.
 */
public class AccountYuErDetailActivity extends ShortMsgQueryDetailActivity {

	String getQueryTitle() {
		return "账户余额查询";
	}

	String getQueryText() {
		return "账号：" + extras.getString("ACCOUNT_NO");
	}

	String getQueryAccount() {
		return extras.getString("ACCOUNT_NO");
	}

	String buildCommand(String account) {
		return "CXYE#" + account;
	}
}
