package cn.com.landania.mbank.activity.shortmsgbank;

/**
 * 信用卡额度查询 second step (from CcErduSearchActivity, extras CARD_NUM, CARD_ALIAS): sends
 * CXED#<last four>.
 */
public class CcErduSearchDetailActivity extends ShortMsgQueryDetailActivity {

	String getQueryTitle() {
		return "信用卡额度查询";
	}

	String getQueryText() {
		return "卡号：" + extras.getString("CARD_NUM");
	}

	String getQueryAccount() {
		return extras.getString("CARD_NUM");
	}

	String buildCommand(String account) {
		return "CXED#" + account;
	}
}
