/*
 * Foreign exchange rate screen built from fixed arrays held in the class, with no request made.
 * onCreate gives the list a ForeignItemAdapter built from this activity. It then adds a title bar
 * with a back button and a "汇率计算" button, and a footer menu chosen by debug mode.
 */
package cn.com.landania.mbank.activity.finance;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

/**
 * 外汇利率
 */
public class MBankForeignActivity extends YTActivity {

	/**
	 * The four arrays are parallel by index and hold eight entries each, so they must keep the
	 * same length and order. For example, index 1 is 美元 with buy 640.02, sell 647.77 and the us
	 * icon.
	 */
	int icons[] = { R.drawable.hk, R.drawable.us, R.drawable.cuur_swiss,
			R.drawable.cuur_sin, R.drawable.cuur_japan, R.drawable.cuur_canada,
			R.drawable.cuur_austral, R.drawable.eur };

	String currencyNames[] = { "港币", "美元", "瑞士法郎", "新加坡元", "日元", "加拿大元",
			"澳大利亚元", "欧元" };
	/**
	 * Rates are kept as display strings; no arithmetic is done on them here.
	 */
	String buyRates[] = { "82.23", "640.02", "745.96", "511.06", "7.73",
			"648.65", "670.93", "890.24" };
	String sellRates[] = { "83.23", "647.77", "776.11", "532.71", "8.04",
			"674.88", "698.04", "926.22" };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mbank_foreign);
		this.context = this;
		ListView foreignListView = (ListView) this
				.findViewById(R.id.foreign_rate_list);
		ForeignItemAdapter foreignItemAdapter = new ForeignItemAdapter(this,this.context);
		foreignListView.setAdapter(foreignItemAdapter);
		// A transparent cache colour hint stops the list from drawing a solid background while it
		// scrolls.
		foreignListView.setCacheColorHint(0);
		LinearLayout headerLayout = (LinearLayout) this
				.findViewById(R.id.HeaderLinearLayout);
		TitleBarView yourTitleBarView = new TitleBarView(this.context);
		headerLayout.addView(yourTitleBarView.createView());
		yourTitleBarView.setTitle("外汇利率");
		yourTitleBarView.setLeftButton(R.drawable.icon_backward, "");
		yourTitleBarView.setRightButton(R.drawable.icon_question_mark, "汇率计算");
		yourTitleBarView.setLeftClickListener(backClickListener);

		LinearLayout footerLayout = (LinearLayout) this
				.findViewById(R.id.FooterLinearLayout);

		if (AppConfig2.debugMode) {
			FiveButtonMenuView yourMenuView = new FiveButtonMenuView(this.context);
			footerLayout.addView(yourMenuView.createView(UserSession.getInstance().getMenuItems()));
		} else {
			FourButtonMenuView yourMenuView = new FourButtonMenuView(this.context);
			footerLayout.addView(yourMenuView.createView(UserSession.getInstance().getMenuItems()));
		}

	}

	
}
