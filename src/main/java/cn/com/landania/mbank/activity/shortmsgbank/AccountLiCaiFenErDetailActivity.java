package cn.com.landania.mbank.activity.shortmsgbank;

/**
 * 持有理财查询 second step (from AccountLiCaiFenErSearchActivity, extras ACCOUNT_NO, ACCOUNT_ALIAS):
 * sends CXLC#<last four>.
 */
public class AccountLiCaiFenErDetailActivity extends ShortMsgQueryDetailActivity {

	String getQueryTitle() {
		return "持有理财查询";
	}

	String getQueryText() {
		return "账号：" + extras.getString("ACCOUNT_NO");
	}

	String getQueryAccount() {
		return extras.getString("ACCOUNT_NO");
	}

	String buildCommand(String account) {
		return "CXLC#" + account;
	}
}
