package cn.com.landania.mbank.activity.shortmsgbank;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

import org.apache.commons.lang.StringUtils;

/**
 * Second step of the SMS-bank query screens (余额, 明细, 理财, 基金, 信用卡额度, 账单地址): it shows
 * what the search screen passed in its extras and, on 发送短信, hands the query command to the SMS
 * app for 95568. The bank's answer comes back as an SMS.
 */
public abstract class ShortMsgQueryDetailActivity extends YTActivity {

	String logTag = "ShortMsgQueryDetailActivity";

	/** Extras of the starting intent (never null). */
	Bundle extras;

	/** Title bar text. */
	abstract String getQueryTitle();

	/** The lines shown on the screen. */
	abstract String getQueryText();

	/** The account or card number the query is about (the key its screen sends). */
	abstract String getQueryAccount();

	/** The SMS body for the given account tail. */
	abstract String buildCommand(String account);

	/** Last four characters of a longer number, as the other short-message screens send it. */
	static String lastFour(String account) {
		return account.length() > 4 ? account.substring(account.length() - 4) : account;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sms_query_detail);
		activity = this;
		context = this;
		extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();

		LinearLayout titleLayout = (LinearLayout) findViewById(R.id.title_layout);
		setViewBackgroundRes(titleLayout, R.drawable.title_bg_bottom);
		TitleBarView titleBar = new TitleBarView(activity);
		titleLayout.addView(titleBar.createView());
		titleBar.setTitle(getQueryTitle());
		titleBar.setLeftButton(R.drawable.title_back, "");
		titleBar.setRightText(null);
		titleBar.setLeftClickListener(backClickListener);

		LinearLayout menuLayout = (LinearLayout) findViewById(R.id.menu_layout);
		if (AppConfig2.debugMode) {
			menuLayout.addView(new FiveButtonMenuView(activity)
					.createView(UserSession.getInstance().getMenuType()));
		} else {
			menuLayout.addView(new FourButtonMenuView(activity)
					.createView(UserSession.getInstance().getMenuType()));
		}

		TextView detailText = (TextView) findViewById(R.id.detail_text);
		detailText.setText(getQueryText() + "\n查询结果将以短信形式发送到您的手机。");

		Button sendButton = (Button) findViewById(R.id.search_button);
		sendButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String account = getQueryAccount();
				if (StringUtils.isBlank(account)) {
					DialogUtil.showMessage(context, "请输入账号后4位！");
					return;
				}
				AndroidUtil.sendSms(activity, buildCommand(lastFour(account.trim())), "95568");
			}
		});
	}
}
