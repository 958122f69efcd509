package cn.com.landania.mbank.activity.shortmsgbank;

/**
 * 信用卡账单地址查询 second step (from CcBillAddressQueryActivity, extras CARD_NUM, CARD_ALIAS):
 * sends CXZDDZ#<last four>.
 */
public class CcBillAddressQueryDetailActivity extends ShortMsgQueryDetailActivity {

	String getQueryTitle() {
		return "信用卡账单地址查询";
	}

	String getQueryText() {
		return "卡号：" + extras.getString("CARD_NUM");
	}

	String getQueryAccount() {
		return extras.getString("CARD_NUM");
	}

	String buildCommand(String account) {
		return "CXZDDZ#" + account;
	}
}
